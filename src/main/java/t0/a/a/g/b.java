package t0.a.a.g;

/** greenDAO's IdentityScopeLong: entities by numeric key, held weakly. */
public class b<T> extends c<Long, T> {
}
