/*
 * Gson model for a product list reply; the data object nests a second data key that holds the
 * products.
 */
package com.midevan.thanhduoc.data.rest.response.product;

import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.Product;

import java.util.List;

public class ListProductResponse extends BaseResponse {
    @SerializedName("data")
    private DataResponse data;

    public DataResponse getData() {
        return data;
    }

    public static class DataResponse {
        @SerializedName("data")
        private List<Product> listProduct;

        /**
         * Returns null, not an empty list, when the inner key is absent.
         */
        public List<Product> getListProduct() {
            return listProduct;
        }
    }
}
