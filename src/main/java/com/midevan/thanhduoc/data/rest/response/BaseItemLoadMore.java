/*
 * Generic wrapper that reads a page's items from the JSON "data" array into a list.
 */
package com.midevan.thanhduoc.data.rest.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseItemLoadMore<T> {
    @SerializedName("data")
    List<T> dataes;

    public List<T> getDataes() {
        return dataes;
    }
}
