package com.torlanix.data.model.notify;

/** The device registration payload, sent encrypted to the notify-register endpoint. */
public class NotifyRegister {
    /**
     * ShopID is a primitive int and reads 0 until set; the string fields read null.
     */
    public String UDID;
    public int ShopID;
    public String PlatformID;
    public String token;
    public String AdvertisingId;
    public String appVer;
}
