/*
 * Holds a single notification setting as a String, readable directly or through its accessors.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.user;

public class UserPreferences {
    public String notification;

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }
}
