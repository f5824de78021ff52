/*
 * Takes orders through their status changes as three roles in turn within one test: the admin in
 * CartActivity's order list, a distributor in HistoryActivity's sales list, and the customer in
 * his history. Every change goes through the detail view, either its popup menu (menu) or its
 * new-status picker (pickStatus), and each step waits for the detail's state label to change,
 * because updates land asynchronously. Later steps rely on what earlier steps stored, and
 * order(id) cross-checks the stored status through the API.
 */
package com.midevan.thanhduoc.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.cart.CartActivity;
import com.midevan.thanhduoc.activity.history.HistoryActivity;
import com.midevan.thanhduoc.activity.history.order.OrderHistoryFragment;
import com.midevan.thanhduoc.activity.history.sell.SellHistoryFragment;
import com.midevan.thanhduoc.base.type.OrderStatus;
import com.midevan.thanhduoc.custom_view.DialogConfirm;
import com.midevan.thanhduoc.custom_view.dialog.DialogForward;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The admin forwards an order, the distributor ships it, the customer sees its new status. */
public class OrderManagementTest extends OrderTestBase {

    /**
     * The admin forwards pending order 1 to the first distributor in the dialog. As DISTRIBUTOR
     * the forwarded filter then lists orders 2 and 1, and picker entry 0 moves order 1 to
     * delivering. The customer finally finds it under the delivering filter.
     */
    @Test
    public void adminForwardsTheDistributorShipsAndTheCustomerSeesIt() {
        login(ADMIN, "admin123");
        CartActivity admin = start(CartActivity.class);
        // In the admin list order 2 sits at index 0, so order 1 is row 1.
        View detail = open(admin, admin.findViewById(R.id.rcv_cart_manager), 1);   // order 1, pending
        menu(detail, R.id.forward_menu);
        // DialogForward is found under the tag "BaseDialogFragment", not under its own class name.
        DialogForward forward = (DialogForward) admin.getSupportFragmentManager().findFragmentByTag("BaseDialogFragment");
        Spinner distributors = forward.getView().findViewById(R.id.sp_choose_range);
        // The spinner fills asynchronously; selecting before both distributors have loaded would
        // pick from an empty list.
        waitUntil(() -> distributors.getCount() == 2);
        distributors.setSelection(0);   // Nguyễn Văn An, 0900000002
        // Idling runs the spinner's selection callback before OK is pressed, so the chosen
        // distributor is applied.
        shadowOf(Looper.getMainLooper()).idle();
        forward.getView().findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> text(detail, R.id.tv_state).equals("Đã chuyển tiếp"));
        assertEquals(admin.getString(R.string.forward_order_success), latestToast());

        // After logging in as another user a new activity is started, so the new screen loads with
        // that session.
        login(DISTRIBUTOR, "ctv123");
        HistoryActivity sales = start(HistoryActivity.class);
        SellHistoryFragment sold = fragment(sales, SellHistoryFragment.class);
        filterStatus(sold, 4);
        RecyclerView list = sold.getView().findViewById(R.id.rcv_his);
        // Order 1 now joins order 2 under the forwarded filter; being newer-listed second, it is
        // row 1.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);   // orders 2 and 1
        View forwarded = open(sales, list, 1);
        assertEquals("Đã chuyển tiếp", text(forwarded, R.id.tv_state));
        // Picker entry 0 leads to the delivering state awaited on the next line.
        pickStatus(forwarded, 0);
        waitUntil(() -> text(forwarded, R.id.tv_state).equals("Đang giao hàng"));

        login(CUSTOMER, "khach123");
        HistoryActivity mine = start(HistoryActivity.class);
        OrderHistoryFragment orders = fragment(mine, OrderHistoryFragment.class);
        // Filter index 1 is delivering, where order 1 now belongs.
        filterStatus(orders, 1);   // delivering
        RecyclerView own = orders.getView().findViewById(R.id.rcv_his);
        waitUntil(() -> own.getAdapter().getItemCount() == 1);
        assertEquals("1", text(row(own, 0), R.id.tv_ma_hd));
        assertEquals("Đang giao hàng", text(row(own, 0), R.id.tv_status));
    }

    /**
     * The admin cancels order 1 through the menu and DialogConfirm. Completing it is then refused
     * by the server and forwarding is refused by the app, and it stays canceled. Order 2 is then
     * moved to delivering and on to complete, which also sets its payment status.
     */
    @Test
    public void adminCancelsShipsAndCompletesAndTheServerRefusesToCompleteACanceledOrder() {
        login(ADMIN, "admin123");
        CartActivity admin = start(CartActivity.class);
        RecyclerView list = admin.findViewById(R.id.rcv_cart_manager);
        View pending = open(admin, list, 1);   // order 1
        menu(pending, R.id.cancel_menu);
        // The confirm dialog is found under the tag "DialogConfirm"; menu already idled the
        // looper, so the dialog has been added.
        DialogConfirm confirm = (DialogConfirm) admin.getSupportFragmentManager().findFragmentByTag("DialogConfirm");
        confirm.getView().findViewById(R.id.btn_confirm_yes).performClick();
        waitUntil(() -> text(pending, R.id.tv_state).equals("Đã hủy"));
        assertEquals(OrderStatus.CANCELED, order(1).getStatus());
        // Picker entry 1 is complete; the refusal arrives as an asynchronous toast.
        pickStatus(pending, 1);   // complete
        waitUntil(() -> "Không thể chuyển đơn hàng đã hủy sang hoàn thành".equals(latestToast()));
        menu(pending, R.id.forward_menu);
        // Asserted without waiting, right after menu returns, unlike the server refusal above.
        assertEquals("Trạng thái hiện tại không cho phép", latestToast());
        assertEquals("Đã hủy", text(pending, R.id.tv_state));
        assertEquals(OrderStatus.CANCELED, order(1).getStatus());

        // Back returns to the list; the wait on row 1's status shows the list reloaded with the
        // cancel.
        pending.findViewById(R.id.imv_back).performClick();
        waitUntil(() -> text(row(list, 1), R.id.tv_status).equals("Đã hủy"));   // the list shows the change
        View forwarded = open(admin, list, 0);   // order 2
        // The two picks happen in order: delivering first, and complete only from there.
        pickStatus(forwarded, 0);
        waitUntil(() -> text(forwarded, R.id.tv_state).equals("Đang giao hàng"));
        pickStatus(forwarded, 1);
        waitUntil(() -> text(forwarded, R.id.tv_state).equals("Hoàn thành"));
        assertEquals(OrderStatus.COMPLETE, order(2).getStatus());
        // Completing the order sets its payment status to 1.
        assertEquals(1, order(2).getStatusPayment());
    }

    /** Picks entry i of the new-status list (Constance.UPDATE_STATUS_ORDER) and confirms. */
    static void pickStatus(View detail, int i) {
        // Opens the picker's AlertDialog; the next line clicks item i on the latest dialog, which
        // is the one just opened.
        detail.findViewById(R.id.ll_picker_choose).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
        // The chosen status is applied only on this confirm click.
        detail.findViewById(R.id.btn_picker_confirm).performClick();
    }

    /**
     * Clicks the menu icon, then calls the latest PopupMenu's click listener directly with the
     * item found by id, instead of touching the popup. Idling afterwards runs whatever the handler
     * posted, such as a dialog, before the caller looks for it.
     */
    static void menu(View detail, int item) {
        detail.findViewById(R.id.imv_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
