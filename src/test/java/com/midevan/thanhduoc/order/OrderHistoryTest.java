/*
 * Drives a customer's and a member's order history under Robolectric, as each test logs in, starts
 * HistoryActivity and waits for the OrderHistoryFragment list to reach an expected row count,
 * because rows arrive from an asynchronous load. openDetail turns a row into its ListCartFragment
 * detail and returns only once that detail has loaded, so its fields can be read at once. Each
 * cancel attempt is judged three ways: the toast, the rows left in the list, and the order read
 * back through the API with myOrder. The expected ids assume each test starts from the same orders
 * 1 to 3, so the first order a test creates gets id 4.
 */
package com.midevan.thanhduoc.order;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.cart.user_card.ListCartFragment;
import com.midevan.thanhduoc.activity.history.HistoryActivity;
import com.midevan.thanhduoc.activity.history.order.OrderHistoryFragment;
import com.midevan.thanhduoc.base.type.OrderStatus;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.data.rest.response.DetailOrderResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A customer's own orders by date and status; an order's detail; canceling a pending one. */
public class OrderHistoryTest extends OrderTestBase {

    /**
     * The list opens on the filter the inline note names (pending, this month), so canceling its
     * only order should leave it empty.
     */
    @Test
    public void customerOpensHisPendingOrderAndCancelsIt() {
        login(CUSTOMER, "khach123");
        HistoryActivity history = start(HistoryActivity.class);
        View page = fragment(history, OrderHistoryFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rcv_his);
        // rows gives -1 while the list has no adapter, so this wait keeps polling instead of
        // failing before the list is set up.
        waitUntil(() -> rows(page, R.id.rcv_his) == 1);   // pending, this month: order 1
        assertEquals("1", text(row(list, 0), R.id.tv_ma_hd));
        assertEquals("170.000đ", text(row(list, 0), R.id.tv_price));

        View detail = openDetail(history, list, 0);
        assertEquals("Chờ xác nhận", text(detail, R.id.tv_state));
        assertEquals("8 Trần Phú, Hải Châu", text(detail, R.id.tv_ctv_address));
        // The detail's cart list holds the order's two lines; index 1 is the second line.
        assertEquals(2, rows(detail, R.id.rcv_cart));
        assertEquals("Vitamin C 1000mg", text(row(detail.findViewById(R.id.rcv_cart), 1), R.id.tv_name));
        // Cancel only opens a confirmation AlertDialog; nothing is sent until its positive button
        // is pressed on the next line.
        detail.findViewById(R.id.btn_canceled).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast is awaited, not asserted at once, because the cancel request completes
        // asynchronously.
        waitUntil(() -> "Huỷ đơn hàng thành công.".equals(latestToast()));
        // The canceled order no longer matches the pending filter, so the refreshed list has no
        // rows.
        assertEquals(0, rows(page, R.id.rcv_his));
        // Read back through the API, so the check covers the stored order and not only the screen.
        assertEquals(OrderStatus.CANCELED, myOrder(1).getStatus());
    }

    /**
     * Status index 2 (complete) empties this month's list, and moving the start date back brings
     * in order 3. Cancel on a completed order must be refused with error_cancel_order and leave
     * the order complete.
     */
    @Test
    public void filtersFindAnOldCompletedOrderWhichCannotBeCanceled() {
        login(CUSTOMER, "khach123");
        HistoryActivity history = start(HistoryActivity.class);
        OrderHistoryFragment orders = fragment(history, OrderHistoryFragment.class);
        RecyclerView list = orders.getView().findViewById(R.id.rcv_his);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        filterStatus(orders, 2);   // complete: none this month
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // The month is 0-based, so 2 is March: the range now starts on 1 March 2024.
        startDate(orders, 2024, 2, 1);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("3", text(row(list, 0), R.id.tv_ma_hd));
        assertEquals("Hoàn thành", text(row(list, 0), R.id.tv_status));

        View detail = openDetail(history, list, 0);
        assertEquals("Hoàn thành", text(detail, R.id.tv_state));
        assertEquals("320.000đ", text(detail, R.id.tv_sum_money));
        // No dialog is confirmed and the toast is read without waiting, so this refusal has to be
        // shown at once by the app itself.
        detail.findViewById(R.id.btn_canceled).performClick();
        assertEquals(history.getString(R.string.error_cancel_order), latestToast());
        assertEquals(OrderStatus.COMPLETE, myOrder(3).getStatus());
    }

    /**
     * 22 checkouts of one unit of product 1 add orders 4 to 25; canceling 4 and 5 leaves 21
     * pending with order 1. The first page holds 20 rows with order 25 on top, and reaching row 19
     * should load the 21st row, order 1.
     */
    @Test
    public void aLongHistoryLoadsItsNextPageOnScrollAndFiltersDownToFewerRowsOrNone() {
        login(CUSTOMER, "khach123");
        // The product is added again before each checkout, so each checkout has a line to turn
        // into an order.
        for (int i = 0; i < 22; i++) {   // orders 4..25, pending like order 1
            addToCart(1, 1);
            checkout();
        }
        for (int id = 4; id <= 5; id++) {   // orders 4 and 5 canceled: 21 pending
            // A final copy of id is taken because the lambda cannot capture the changing loop
            // variable.
            int order = id;
            // Cancels through the API directly, so these orders are canceled before the screen is
            // opened.
            call(BaseResponse.class, (api, cb) -> api.cancelOrderCus(order, cb));
        }
        HistoryActivity history = start(HistoryActivity.class);
        OrderHistoryFragment orders = fragment(history, OrderHistoryFragment.class);
        RecyclerView list = orders.getView().findViewById(R.id.rcv_his);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("25", text(row(list, 0), R.id.tv_ma_hd));
        // The call is made only for its effect: bringing the last row of the first page into view,
        // which should request the next page.
        row(list, 19);
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
        // The oldest order ends the second page, so newest-first order holds across pages.
        assertEquals("1", text(row(list, 20), R.id.tv_ma_hd));

        filterStatus(orders, 3);   // canceled: orders 5 and 4
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("5", text(row(list, 0), R.id.tv_ma_hd));
        assertEquals("4", text(row(list, 1), R.id.tv_ma_hd));
        filterStatus(orders, 1);   // delivering: none, and no old row stays on screen
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // frames lets the emptied list be laid out before its child views are counted. An item
        // count of 0 alone would not show rows still left on screen.
        frames();
        assertEquals(0, list.getChildCount());
    }

    /**
     * MEMBER owns order 2, which has been forwarded. The cancel is confirmed, but the server's
     * refusal toast must appear and the order must stay forwarded and listed.
     */
    @Test
    public void theServerRefusesToCancelAForwardedOrder() {
        login(MEMBER, "ctv123");
        HistoryActivity history = start(HistoryActivity.class);
        OrderHistoryFragment orders = fragment(history, OrderHistoryFragment.class);
        filterStatus(orders, 4);   // forwarded: order 2
        RecyclerView list = orders.getView().findViewById(R.id.rcv_his);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View detail = openDetail(history, list, 0);
        // The detail also shows the order's import range amount.
        assertEquals("5.000.000đ", text(detail, R.id.tv_import_range_user));
        detail.findViewById(R.id.btn_canceled).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Chỉ có thể hủy đơn hàng đang chờ xử lý".equals(latestToast()));
        assertEquals(OrderStatus.FORWARDED, myOrder(2).getStatus());
        // The refused cancel leaves the order forwarded, so the forwarded filter still lists it.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Clicks row i and returns the ListCartFragment view once its state label is visible, which
     * marks the loaded order. fragment idles the main looper first, so the fragment the click
     * added has been committed.
     */
    private static View openDetail(HistoryActivity history, RecyclerView list, int i) {
        row(list, i).performClick();
        View detail = fragment(history, ListCartFragment.class).getView();
        waitUntil(() -> detail.findViewById(R.id.tv_state).getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Reads through getUserOrderId, the caller's own order, whereas OrderTestBase.order uses
     * getDetailOrder; the id is sent as a String.
     */
    private static DetailOrderResponse.DetailOrder myOrder(int id) {
        return call(DetailOrderResponse.class, (api, cb) -> api.getUserOrderId(String.valueOf(id), cb)).getData();
    }
}
