package com.midevan.thanhduoc.data.rest.response;

import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.Article;

import java.util.List;

/**
 * The articles sit two levels deep: the outer "data" object holds an inner "data" list. Either
 * level is null if its key is absent.
 */
public class ArticleResponse extends BaseResponse {
    @SerializedName("data")
    private DataResponse data;

    public DataResponse getData() {
        return data;
    }

    public static class DataResponse {
        /**
         * This uses the same key as the outer field but maps the inner list.
         */
        @SerializedName("data")
        private List<Article> articles;

        public List<Article> getArticles() {
            return articles;
        }
    }
}
