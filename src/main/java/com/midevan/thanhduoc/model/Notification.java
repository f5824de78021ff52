/*
 * Gson model for one notification entry: title, content and creation time, each a String that
 * stays null when its key is missing.
 */
package com.midevan.thanhduoc.model;

import com.google.gson.annotations.SerializedName;

public class Notification {
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("created_at")
    private String createdAt;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
