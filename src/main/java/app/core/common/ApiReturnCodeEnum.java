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
    API5110
}
