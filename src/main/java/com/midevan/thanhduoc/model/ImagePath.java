/*
 * Gson model with one int id; a missing key leaves 0.
 */
package com.midevan.thanhduoc.model;

import com.google.gson.annotations.SerializedName;

public class ImagePath {
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
