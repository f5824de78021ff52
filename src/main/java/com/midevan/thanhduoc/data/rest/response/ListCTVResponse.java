/*
 * Gson model for one page of users inside the common envelope, with the page metadata (total, item
 * range, page URLs, current and last page) in the nested CTVData. getListBaseItemSpinners turns
 * the page into spinner entries. It keeps only users who are active and at level 1, labels each by
 * full name, "F" plus level, and code, and uses the user id as the entry id.
 */
package com.midevan.thanhduoc.data.rest.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.base.type.UserStatus;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.BaseItemSpinner;
import com.midevan.thanhduoc.model.CTVItemSpinner;
import com.midevan.thanhduoc.model.User;

import java.util.ArrayList;
import java.util.List;

public class ListCTVResponse extends BaseResponse {
    @SerializedName("data")
    private CTVData data;

    public CTVData getData() {
        return data;
    }

    public static class CTVData {
        @Expose
        @SerializedName("total")
        private int total;
        @Expose
        @SerializedName("to")
        private int to;
        @Expose
        @SerializedName("prev_page_url")
        private String prevPageUrl;
        /**
         * per_page is read as a String, unlike the other counters, which are ints.
         */
        @Expose
        @SerializedName("per_page")
        private String perPage;
        @Expose
        @SerializedName("path")
        private String path;
        @Expose
        @SerializedName("next_page_url")
        private String nextPageUrl;
        @Expose
        @SerializedName("last_page_url")
        private String lastPageUrl;
        @Expose
        @SerializedName("last_page")
        private int lastPage;
        @Expose
        @SerializedName("from")
        private int from;
        @Expose
        @SerializedName("first_page_url")
        private String firstPageUrl;
        @Expose
        @SerializedName("data")
        private List<User> ctvList;
        @Expose
        @SerializedName("current_page")
        private int currentPage;

        public int getCurrentPage() {
            return this.currentPage;
        }

        public List<User> getCtvList() {
            return ctvList;
        }

        public String getFirstPageUrl() {
            return this.firstPageUrl;
        }

        public int getFrom() {
            return this.from;
        }

        public int getLastPage() {
            return this.lastPage;
        }

        public String getLastPageUrl() {
            return this.lastPageUrl;
        }

        public String getNextPageUrl() {
            return this.nextPageUrl;
        }

        public String getPath() {
            return this.path;
        }

        public String getPerPage() {
            return this.perPage;
        }

        public String getPrevPageUrl() {
            return this.prevPageUrl;
        }

        public int getTo() {
            return this.to;
        }

        public int getTotal() {
            return this.total;
        }
    }

    public List<BaseItemSpinner> getListBaseItemSpinners(){
        List<BaseItemSpinner> list = new ArrayList<>();
        // Requires data and its user list to be non-null.
        for(User user: data.getCtvList()){
            // Users at other levels, or with any non-active status, are skipped, so the result can
            // be empty even when the page has users.
            if(user.getStatus() == UserStatus.ACTIVE && user.getLevel() == 1){
                // Example: an active level-1 user with full name X and code C01 gets the label "X
                // - F1 - C01".
                list.add(new CTVItemSpinner(user.getFullName() + " - F" + user.getLevel() + " - " + user.getCode(), user.getId()));
            }
        }
        return list;
    }


}
