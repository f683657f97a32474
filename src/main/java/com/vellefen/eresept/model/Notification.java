/*
 * Holds a device string, its push token and a flag, as a Realm object with no primary key.
 */
package com.vellefen.eresept.model;

import io.realm.RealmObject;

/**
 * A device registered for push messages.
 */
public class Notification extends RealmObject {

    private String device;
    private String token;
    /**
     * Whether pushes should be sent to this device; defaults to false when unset.
     */
    private boolean sendPushNotifications;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSendPushNotifications() {
        return sendPushNotifications;
    }

    public void setSendPushNotifications(boolean sendPushNotifications) {
        this.sendPushNotifications = sendPushNotifications;
    }
}
