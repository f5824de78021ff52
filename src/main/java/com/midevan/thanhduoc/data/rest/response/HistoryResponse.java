/*
 * Gson model for the order history reply, which nests twice: the top-level data object holds its
 * own data key with the History list.
 */
package com.midevan.thanhduoc.data.rest.response;

import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.History;

import java.util.List;

public class HistoryResponse extends BaseResponse {
    @SerializedName("data")
    private DataResponse dataResponse;

    public DataResponse getDataResponse() {
        return dataResponse;
    }

    public static class DataResponse {
        @SerializedName("data")
        private List<History> histories;

        /**
         * Null when that inner key is missing.
         */
        public List<History> getHistories() {
            return histories;
        }
    }
}
