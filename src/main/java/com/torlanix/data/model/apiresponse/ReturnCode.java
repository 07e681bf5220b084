package com.torlanix.data.model.apiresponse;

/** A plain API reply: a return code, its data and message, and the uAUTH cookie value when one is issued. */
public class ReturnCode {
    public String ReturnCode;
    public String Data;
    /**
     * This is null when the reply issues no cookie.
     */
    public String uAUTH;
    public String Message;
}
