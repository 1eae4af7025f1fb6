package com.torbemex.ak_flower_shop.data.network.model;

/**
 * One notification row: title, description, date, a read flag and the notification id, in the
 * order the notifications screen passes them.
 */
public class NotificationListModel {
    String notificationName = "";
    String notificationDescription = "";
    String notificationDate = "";
    /**
     * The default of true never survives construction, because the constructor always sets isNew.
     */
    Boolean isNew = true;
    String notificationId = "";

    /**
     * The first three arguments and the last are all strings, so passing them in the wrong order
     * still compiles and quietly puts text in the wrong field.
     */
    public NotificationListModel(String notificationName, String notificationDescription, String notificationDate, Boolean isNew, String notificationId) {
        this.notificationName = notificationName;
        this.notificationDescription = notificationDescription;
        this.notificationDate = notificationDate;
        this.isNew = isNew;
        this.notificationId = notificationId;
    }

    public String getNotificationName() {
        return notificationName;
    }

    public String getNotificationDescription() {
        return notificationDescription;
    }

    public String getNotificationDate() {
        return notificationDate;
    }
}
