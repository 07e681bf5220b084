package com.torlanix.data.model.censor;

/** The version published outside Google Play and when it was updated. */
public class NonGooglePlay {
    /**
     * Only getters exist; when unfilled, appVersion reads null, updateTime 0 and the flag false.
     */
    private String appVersion;
    private long updateTime;
    private boolean isNonGooglePlay;

    public String getAppVersion() {
        return appVersion;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isNonGooglePlay() {
        return isNonGooglePlay;
    }
}
