package com.torlanix.data.model.censor;

/** The adult-censor settings file of one app version. */
public class CensorInfo {
    /**
     * No constructor or setter sets these, so until filled they read 0 and false.
     */
    private int versionCode;
    private int expireTime;
    private boolean cancelable;

    public int getVersionCode() {
        return versionCode;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
