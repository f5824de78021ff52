package com.midevan.thanhduoc.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.AppTestBase;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.cart.admin.CartAdminDetail;
import com.midevan.thanhduoc.base.dialog.DialogProgress;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.data.rest.request.order.CheckoutRequest;
import com.midevan.thanhduoc.data.rest.response.DetailOrderResponse;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the cart and order screens: rows of lists, fragments, the history filters. */
abstract class OrderTestBase extends AppTestBase {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /** Activities outlive a test in the JVM and would keep observing AppCache: end the ones started here. */
    @After
    public void destroyActivities() {
        for (int i = STARTED.size() - 1; i >= 0; i--) STARTED.get(i).pause().stop().destroy();
        STARTED.clear();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    static void addToCart(int productId, int quantity) {
        call(BaseResponse.class, (api, cb) -> api.addItemToCart(String.valueOf(productId), quantity, null, cb));
    }

    static void checkout() {
        call(BaseResponse.class, (api, cb) -> api.checkoutCurrentCart(new CheckoutRequest(), cb));
    }

    static DetailOrderResponse.DetailOrder order(int id) {
        return call(DetailOrderResponse.class, (api, cb) -> api.getDetailOrder(String.valueOf(id), cb)).getData();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Row i of a list, laid out. */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static int rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Opens row i of an order list in CartAdminDetail, once the order is loaded. */
    static View open(FragmentActivity activity, RecyclerView list, int i) {
        waitUntil(() -> list.getAdapter().getItemCount() > i);
        row(list, i).performClick();
        View detail = fragment(activity, CartAdminDetail.class).getView();
        waitUntil(() -> detail.findViewById(R.id.tv_state).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Picks entry i of the status filter (Constance.FILTER_ORDER) of a history list. */
    static void filterStatus(Fragment list, int i) {
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof DialogProgress && d.isShowing()));
        ((Spinner) list.getView().findViewById(R.id.spinner_filter)).setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the start date of a history list in its date dialog (month 0-based). */
    static void startDate(Fragment list, int year, int month, int day) {
        list.getView().findViewById(R.id.date_picker).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
