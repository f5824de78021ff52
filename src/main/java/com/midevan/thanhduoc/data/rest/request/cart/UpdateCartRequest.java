/*
 * Gson body that lists product quantity updates under "cart_data"; entries are appended one at a
 * time.
 */
package com.midevan.thanhduoc.data.rest.request.cart;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UpdateCartRequest {
    @SerializedName("cart_data")
    private List<UpdateCart> updateCarts;

    public void addUpdateCart(UpdateCart updateCart) {
        // The list is created on the first add, so it stays null until addUpdateCart is called.
        if (updateCarts == null) {
            updateCarts = new ArrayList<>();
        }
        updateCarts.add(updateCart);
    }

    public static class UpdateCart {

        @SerializedName("product_id")
        private int productId;
        @SerializedName("quantity")
        private long quantity;

        public UpdateCart(int productId, long quantity) {
            this.productId = productId;
            this.quantity = quantity;
        }
    }
}
