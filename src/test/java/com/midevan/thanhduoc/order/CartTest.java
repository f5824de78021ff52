/*
 * Puts two products in the customer's cart and opens the cart through the product screen's cart
 * icon. It checks the rows and the total, then raises one quantity and deletes the other line.
 * Finally it reads the cart back from the server to see both changes stored.
 */
package com.midevan.thanhduoc.order;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.cart.CartActivity;
import com.midevan.thanhduoc.activity.product.ProductActivity;
import com.midevan.thanhduoc.data.rest.response.cart.AllCartItemResponse;

import org.junit.Test;

import java.util.List;

/** The cart lists its items with totals; a quantity change and a deletion reach the server. */
public class CartTest extends OrderTestBase {

    @Test
    public void cartListsItemsAndSendsChangesToTheServer() {
        login(CUSTOMER, "khach123");
        addToCart(1, 2);
        addToCart(2, 1);
        // The click only records the start request; the recorded intent is then started as a real
        // CartActivity.
        start(ProductActivity.class).findViewById(R.id.imv_cart).performClick();
        CartActivity cart = start(CartActivity.class, nextStarted());
        RecyclerView list = cart.findViewById(R.id.rcv_cart);
        // Two lines: 2 × 25.000đ of product 1 and 1 × 120.000đ of product 2 give 170.000đ.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && text(cart, R.id.tv_sum_money).equals("170.000đ"));
        assertEquals("Paracetamol 500mg", text(row(list, 0), R.id.tv_name));
        assertEquals("50.000", text(row(list, 0), R.id.tv_price_total));

        row(list, 0).findViewById(R.id.tv_pickup_plus).performClick();
        // One more of the first line adds 25.000đ, so 170.000đ becomes 195.000đ.
        waitUntil(() -> text(cart, R.id.tv_sum_money).equals("195.000đ"));
        row(list, 1).findViewById(R.id.imv_delete).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Deleting the second line removes its 120.000đ, leaving the first line's 3 × 25.000đ =
        // 75.000đ.
        assertEquals("75.000đ", text(cart, R.id.tv_sum_money));
        assertEquals("75.000", text(row(list, 0), R.id.tv_price_total));

        List<AllCartItemResponse.CartItemResponse> server =
                call(AllCartItemResponse.class, (api, cb) -> api.getAllItemInCart(cb)).getListItem();
        assertEquals(1, server.size());
        assertEquals(1, server.get(0).getProduct().getId());
        // The server holds the raised quantity, 3, for the remaining product.
        assertEquals(3, server.get(0).getQuantity());
    }
}
