/*
 * Stand-in for com.google.firebase.messaging (Firebase Cloud Messaging, the push service),
 * which no package registry serves here. A small working replacement with just what the app uses.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A push message: its data payload, its sender and an optional notification part.
 */
public final class RemoteMessage {
    private final Map<String, String> data;
    private final String from;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, String from) {
        this(data, from, null);
    }

    public RemoteMessage(Map<String, String> data, String from, Notification notification) {
        this.data = data == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(data));
        this.from = from;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    /**
     * @return the notification part, or null when the message carries only data
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
