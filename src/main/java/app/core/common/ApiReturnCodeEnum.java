package app.core.common;

/**
 * Return codes of the web API; toString() gives the code as the server sends it.
 */
public enum ApiReturnCodeEnum {
    API0001,
    API0002,
    API0003,
    API5101,
    API5109,
    API5110;

    /** The code the server sent, or null for one the app does not know. */
    public static ApiReturnCodeEnum from(String code) {
        // Matches the exact, case-sensitive name; null and unknown codes give null.
        for (ApiReturnCodeEnum value : values()) {
            if (value.name().equals(code)) {
                return value;
            }
        }
        return null;
    }
}
