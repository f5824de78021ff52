/*
 * Gson model for one article in a list reply. Fields are filled by reflection from the named JSON
 * keys, and any key the server omits leaves its field null.
 */
package com.midevan.thanhduoc.model;

import com.google.gson.annotations.SerializedName;

public class Article {
    @SerializedName("name")
    private String name;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("video_url")
    private String videoUrl;
    /**
     * Read from the key url, not from a key named after the field.
     */
    @SerializedName("url")
    private String urlWebView;
    @SerializedName("thumbnail_src")
    private String thumbnailSrc;

    public String getName() {
        return name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getUrlWebView() {
        return urlWebView;
    }

    public String getThumbnailSrc() {
        return thumbnailSrc;
    }
}
