/*
 * Envelope whose "data" object is deserialized into a User; the user is null when the server omits
 * it.
 */
package com.midevan.thanhduoc.data.rest.response;

import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.User;

public class UserResponse extends BaseResponse {
    @SerializedName("data")
    private User user;

    public User getUser() {
        return user;
    }
}
