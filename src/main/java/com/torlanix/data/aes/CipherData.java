package com.torlanix.data.aes;

/** An encrypted request: the Base64 cipher text, its time stamp and its HMAC signature. */
public class CipherData {
    /**
     * This is held as Base64 text, not as decoded bytes.
     */
    public String cipherText;
    public String timeStamp;
    public String signature;
}
