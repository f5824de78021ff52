/*
 * Stand-in for com.google.firebase.messaging (Firebase Cloud Messaging, the push service),
 * which no package registry serves here. A small working replacement with just what the app uses.
 */
package com.google.firebase.messaging;

import java.util.Map;

/**
 * A push message: its data payload and its sender; data-only, so it has no notification part.
 */
public final class RemoteMessage {
    private final Map<String, String> data;
    private final String from;

    public RemoteMessage(Map<String, String> data, String from) {
        this.data = data;
        this.from = from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return null;
    }

    public static class Notification {
    }
}
