/*
 * Envelope whose "data" object is deserialized into an ImagePath; getImagePath returns null when
 * the server sends no data.
 */
package com.midevan.thanhduoc.data.rest.response;

import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.ImagePath;

public class ImageResponse extends BaseResponse {
    @SerializedName("data")
    private ImagePath imagePath;

    public ImagePath getImagePath() {
        return imagePath;
    }
}
