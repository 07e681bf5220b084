package t0.a.a.g;

/** greenDAO's IdentityScopeType. */
public enum d {
    None,
    Session
}
