/*
 * Gson model for a slider entry, holding just its image source.
 */
package com.midevan.thanhduoc.model;

import com.google.gson.annotations.SerializedName;

public class SliderItem {
    @SerializedName("image_src")
    private String imageSrc;

    public String getImageSrc() {
        return imageSrc;
    }
}
