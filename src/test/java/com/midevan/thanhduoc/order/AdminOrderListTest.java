/*
 * Has the customer place ten one-item orders, then logs in as admin and opens CartActivity, which
 * shows the list of orders. The first page holds ten orders, newest first, and binding the tenth
 * row loads the rest. Opening the oldest order shows its detail and retitles the same screen.
 */
package com.midevan.thanhduoc.order;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.cart.CartActivity;

import org.junit.Test;

/** The admin's cart screen lists every order, ten a page, and opens one. */
public class AdminOrderListTest extends OrderTestBase {

    @Test
    public void adminPagesThroughTheOrdersAndOpensOne() {
        login(CUSTOMER, "khach123");
        for (int i = 0; i < 10; i++) {   // orders 4..13, on top of the 3 seeded ones
            addToCart(1, 1);
            checkout();
        }
        login(ADMIN, "admin123");
        CartActivity cart = start(CartActivity.class);
        assertEquals("Danh sách đơn hàng", text(cart.findViewById(R.id.cus_bar_title), R.id.tv_title));
        RecyclerView list = cart.findViewById(R.id.rcv_cart_manager);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Newest first: the top row is order 13, the last one placed.
        assertEquals("13", text(row(list, 0), R.id.tv_ma_hd));

        // Binding the last row of the page asks for the next page.
        row(list, 9);   // the end of the first page
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        // Row 12 is the last of 13, the oldest seeded order, whose detail is checked next.
        assertEquals("3", text(row(list, 12), R.id.tv_ma_hd));
        View detail = open(cart, list, 12);
        assertEquals("Chi tiết đơn hàng", text(cart.findViewById(R.id.cus_bar_title), R.id.tv_title));
        assertEquals("Hoàn thành", text(detail, R.id.tv_state));
        assertEquals("Lê Văn Cường - Khách hàng", text(detail, R.id.tv_ctv_name));
        assertEquals("320.000đ", text(detail, R.id.tv_picker_price));
    }
}
