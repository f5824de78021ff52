/*
 * Common envelope that each response type extends: a success flag, a message read from the "error"
 * key, and a numeric code.
 */
package com.midevan.thanhduoc.data.rest.network;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("status")
    private boolean status;
    @SerializedName("error")
    private String mess;
    /**
     * No annotation, so with Gson's default naming it is read from the key "code".
     */
    private int code;

    public boolean isStatus() {
        return this.status;
    }

    public String getMess() {
        return this.mess;
    }

    public int getCode() {
        return this.code;
    }
}
