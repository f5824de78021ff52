/*
 * Envelope whose "data" array is deserialized into a list of Province entries; the getter returns
 * that field directly.
 */
package com.midevan.thanhduoc.data.rest.response;

import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.Province;

import java.util.List;

public class ProvinceResponse extends BaseResponse {
    @SerializedName("data")
    private List<Province> province;

    public List<Province> getProvince() {
        return province;
    }
}
