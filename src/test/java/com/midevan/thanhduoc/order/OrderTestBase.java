/*
 * Shared helpers over AppTestBase's call, row, text, waitUntil and loading. API shortcuts build
 * carts and orders and read an order back; view helpers find fragments, open order rows and drive
 * a history list's filters. Helpers that look up fragments or change a filter idle the main Looper
 * first, so posted fragment transactions and spinner callbacks have run before the caller asserts.
 */
package com.midevan.thanhduoc.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.AppTestBase;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.cart.admin.CartAdminDetail;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.data.rest.request.order.CheckoutRequest;
import com.midevan.thanhduoc.data.rest.response.DetailOrderResponse;

import org.robolectric.shadows.ShadowDialog;

/** Helpers for the cart and order screens: rows of lists, fragments, the history filters. */
abstract class OrderTestBase extends AppTestBase {
    static void addToCart(int productId, int quantity) {
        // Goes straight to the API through call, not the screen; the product id is sent as a
        // String and the third argument is left null.
        call(BaseResponse.class, (api, cb) -> api.addItemToCart(String.valueOf(productId), quantity, null, cb));
    }

    static void checkout() {
        call(BaseResponse.class, (api, cb) -> api.checkoutCurrentCart(new CheckoutRequest(), cb));
    }

    /**
     * Reads through getDetailOrder; OrderHistoryTest reads the caller's own orders through
     * getUserOrderId instead.
     */
    static DetailOrderResponse.DetailOrder order(int id) {
        return call(DetailOrderResponse.class, (api, cb) -> api.getDetailOrder(String.valueOf(id), cb)).getData();
    }

    /**
     * Returns -1 while no adapter is set, so a wait on a count keeps polling rather than throwing
     * on a list not yet set up.
     */
    static int rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Idles first so fragment transactions posted by a click have committed. Only the activity's
     * own fragments are searched, not child fragments, and the first match wins; none gives an
     * AssertionError.
     */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens row i of an order list in CartAdminDetail, once the order is loaded. */
    static View open(FragmentActivity activity, RecyclerView list, int i) {
        // Row i is awaited first because rows load asynchronously; the visible state label then
        // marks the detail as loaded.
        waitUntil(() -> list.getAdapter().getItemCount() > i);
        row(list, i).performClick();
        View detail = fragment(activity, CartAdminDetail.class).getView();
        waitUntil(() -> detail.findViewById(R.id.tv_state).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Picks entry i of the status filter (Constance.FILTER_ORDER) of a history list. */
    static void filterStatus(Fragment list, int i) {
        // Waits until no load is running, so the selection is not made while the previous load is
        // still in progress.
        waitUntil(() -> !loading());
        ((Spinner) list.getView().findViewById(R.id.spinner_filter)).setSelection(i);
        // Idling runs the spinner's selection listener, which starts the filtered load.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the start date of a history list in its date dialog (month 0-based). */
    static void startDate(Fragment list, int year, int month, int day) {
        list.getView().findViewById(R.id.date_picker).performClick();
        // The date view opens a DatePickerDialog; updateDate sets its picker, and the positive
        // button applies the date.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
