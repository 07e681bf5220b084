package com.torlanix.data.model.openapp;

/** The app's service state: "online", or another status with a message to show. */
public class AppNotificationData {
    public String Status;
    public String OfflineMessage;

    /**
     * Leaves Status and OfflineMessage null until they are set.
     */
    public AppNotificationData() {
    }

    public AppNotificationData(String status, String offlineMessage) {
        this.Status = status;
        this.OfflineMessage = offlineMessage;
    }
}
