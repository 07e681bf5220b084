package app.core.data.graphql.model;

/** Whether app and system notifications are on for this shop. */
public class NotifyStatus {
    /**
     * Both default to false, so an absent value reads as off.
     */
    public boolean isAppNotifyOn;
    public boolean isSystemNotifyOn;
}
