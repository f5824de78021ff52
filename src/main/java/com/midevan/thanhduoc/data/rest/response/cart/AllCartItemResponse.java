/*
 * Gson model for the cart reply, whose data key is a flat list of rows pairing a Product with its
 * quantity.
 */
package com.midevan.thanhduoc.data.rest.response.cart;

import com.google.gson.annotations.SerializedName;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.model.Product;

import java.util.ArrayList;
import java.util.List;

public class AllCartItemResponse extends BaseResponse {
    @SerializedName("data")
    private List<CartItemResponse> listItem;

    /**
     * Never null: a missing list yields a fresh empty ArrayList on each call, so adding to it
     * leaves the response unchanged.
     */
    public List<CartItemResponse> getListItem() {
        return listItem != null ? listItem : new ArrayList<>();
    }

    public static class CartItemResponse {
        @SerializedName("quantity")
        private long quantity;
        @SerializedName("product")
        private Product product;

        public long getQuantity() {
            return quantity;
        }

        public Product getProduct() {
            return product;
        }
    }
}
