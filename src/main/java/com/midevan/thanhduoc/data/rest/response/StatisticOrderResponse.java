/*
 * Envelope for order statistics: "data" holds the user's own totals and a paged list of totals for
 * each child.
 */
package com.midevan.thanhduoc.data.rest.response;

import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.StatisticItem;

public class StatisticOrderResponse extends BaseResponse {
    @SerializedName("data")
    public StatisticOrderItem statisticOrderItem;

    public static class StatisticOrderItem {
        @SerializedName("user_statistic")
        public StatisticItem userStatistic;
        /**
         * Typed as BaseItemLoadMore, so the child items sit in a further nested "data" array.
         */
        @SerializedName("child_statistic")
        public BaseItemLoadMore<StatisticItem> childStatistic;
    }
}
