/*
 * Turns an FCM data map into the fields MyFirebaseMessagingService shows, with fallbacks for keys
 * that are absent. Title and content are never null after the map constructor, while id stays 0
 * and chanel stays -1 when their keys are missing.
 */
package com.midevan.thanhduoc.firebase;

import java.util.Map;

public class MyNotification {
    private int id;
    /**
     * -1 marks that no chanel value was supplied; the no-arg constructor also leaves it at -1.
     */
    private int chanel = -1;
    private String title;
    private String thumbnail;
    private String content;
    private String created_at;
    private String updated_at;
    public MyNotification() {
    }

    /**
     * id and chanel go through Integer.parseInt, so a value that is present but not numeric, such
     * as "abc", throws NumberFormatException and no notification is built.
     */
    MyNotification(Map<String, String> data) {
        if (data.get("id") != null) {
            this.id = Integer.parseInt(data.get("id"));
        }
        if (data.get("title") != null) {
            this.title = data.get("title");
        } else {
            // An empty string instead of null, so the notification builder always gets text.
            this.title = "";
        }
        if (data.get("content") != null) {
            this.content = data.get("content");
        } else {
            this.content = "";
        }
        if (data.get("chanel") != null) {
            this.chanel = Integer.parseInt(data.get("chanel"));
        }
        if (data.get("thumbnail") != null) {
            this.thumbnail = data.get("thumbnail");
        }
        if (data.get("created_at") != null) {
            this.created_at = data.get("created_at");
        }
        if (data.get("updated_at") != null) {
            this.updated_at = data.get("updated_at");
        }


    }

    public int getChanel() {
        return chanel;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
