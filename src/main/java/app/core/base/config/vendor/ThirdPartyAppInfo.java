package app.core.base.config.vendor;

/** An app to open: its package, the lowest version that can take the hand-over, its start activity and its name. */
public class ThirdPartyAppInfo {
    public final String packageName;
    /**
     * Installed versions below this cannot take the hand-over; an equal version is enough.
     */
    public final int minVersionCode;
    public final String activityName;
    public final String displayName;

    public ThirdPartyAppInfo(String packageName, int minVersionCode, String activityName, String displayName) {
        this.packageName = packageName;
        this.minVersionCode = minVersionCode;
        this.activityName = activityName;
        this.displayName = displayName;
    }
}
