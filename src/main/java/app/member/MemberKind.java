package app.member;

/**
 * A member's kind as the member data names it.
 */
public enum MemberKind {
    Normal;

    public String getName() {
        return name();
    }
}
