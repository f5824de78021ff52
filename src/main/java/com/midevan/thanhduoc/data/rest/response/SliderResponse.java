/*
 * Envelope whose "data" array becomes the slider items.
 */
package com.midevan.thanhduoc.data.rest.response;

import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.SliderItem;

import java.util.ArrayList;
import java.util.List;

public class SliderResponse extends BaseResponse {
    @SerializedName("data")
    private List<SliderItem> sliderItems = new ArrayList<>();

    public List<SliderItem> getSliderItems() {
        return sliderItems;
    }
}
