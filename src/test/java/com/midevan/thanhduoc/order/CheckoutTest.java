/*
 * Covers the two ordering paths from CartActivity, plus the order in which the cart calls of
 * ApiManager answer. For a customer, the order button opens OrderActivity for a result; submitForm
 * fills the address, confirms, and hands the form's result back to the cart, which then places the
 * order and finishes. For a collaborator, the button stays disabled until the cart reaches his
 * import range's minimum, and then it orders with no form. The last test calls ApiManager directly
 * and shows that a cart call's success arrives with the cached cart already refreshed. It also
 * shows that a placed order still reports success when that refresh cannot reach the server.
 */
package com.midevan.thanhduoc.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.cart.CartActivity;
import com.midevan.thanhduoc.activity.order.OrderActivity;
import com.midevan.thanhduoc.base.type.OrderStatus;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.data.rest.ApiManager;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.data.rest.request.order.CheckoutRequest;
import com.midevan.thanhduoc.data.rest.response.DetailOrderResponse;
import com.midevan.thanhduoc.data.rest.response.cart.AllCartItemResponse;

import org.junit.Test;

/** A customer orders through the delivery form, a collaborator directly; the cart is then empty. */
public class CheckoutTest extends OrderTestBase {

    @Test
    public void customerFillsTheDeliveryFormAndOrders() {
        login(CUSTOMER, "khach123");
        addToCart(5, 2);
        CartActivity cart = start(CartActivity.class);
        // The form comes prefilled with the customer's name; the cart finishes only after its
        // order call succeeds.
        OrderActivity form = submitForm(cart, "99 Hùng Vương, Huế");
        assertEquals("Lê Văn Cường", text(form, R.id.edt_username));
        waitUntil(cart::isFinishing);
        assertEquals("Đặt hàng thành công", latestToast());

        DetailOrderResponse.DetailOrder order = call(DetailOrderResponse.class,
                (api, cb) -> api.getUserOrderId("4", cb)).getData();
        assertEquals(OrderStatus.PENDDING, order.getStatus());
        assertEquals("99 Hùng Vương, Huế", order.getAddress());
        // Two items at 320.000đ each make 640.000đ.
        assertEquals(640_000, order.getPrice());
        assertEquals(2, order.getProducts().get(0).getCountPicker());
        assertTrue(call(AllCartItemResponse.class, (api, cb) -> api.getAllItemInCart(cb)).getListItem().isEmpty());
        assertTrue(AppCache.getInstance().getAllItemInCart().isEmpty());
    }

    @Test
    public void collaboratorReachesHisRangeMinimumThenOrdersWithoutTheForm() {
        login(DISTRIBUTOR, "ctv123");
        addToCart(19, 4);   // 4 x 1.125.000đ (range 1 price) < 5.000.000đ, the minimum of range 1
        CartActivity cart = start(CartActivity.class);
        RecyclerView list = cart.findViewById(R.id.rcv_cart);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View order = cart.findViewById(R.id.btnOrder);
        // The field shows range 1's minimum; with the cart below it, the button is disabled and
        // the error is visible.
        assertEquals("5.000.000đ", text(cart, R.id.tv_import_range));
        assertFalse(order.isEnabled());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_error_import_range).getVisibility());

        // One more item makes 5 × 1.125.000đ = 5.625.000đ, which reaches the minimum and enables
        // the button.
        row(list, 0).findViewById(R.id.tv_pickup_plus).performClick();
        waitUntil(order::isEnabled);
        assertEquals(View.GONE, cart.findViewById(R.id.tv_error_import_range).getVisibility());
        order.performClick();
        waitUntil(cart::isFinishing);
        // No activity was started, so a collaborator skips the delivery form.
        assertNull(shadowOf(cart).getNextStartedActivity());
        DetailOrderResponse.DetailOrder placed = call(DetailOrderResponse.class,
                (api, cb) -> api.getUserOrderId("4", cb)).getData();
        assertEquals(5_625_000, placed.getPrice());
        // The order records the range its price was taken from.
        assertEquals(Integer.valueOf(1), placed.getImportRangeId());
    }

    @Test
    public void formNeedsAnAddressAndAnEmptyCartGetsTheServersRefusal() {
        login(CUSTOMER, "khach123");
        CartActivity cart = start(CartActivity.class);
        // With an empty address the form refuses and stays open, so submitForm delivers no result
        // to the cart.
        OrderActivity form = submitForm(cart, "");
        assertEquals(form.getString(R.string.message_error_address_empty), latestToast());
        assertFalse(form.isFinishing());

        // With an address the request reaches the server with an empty cart; the server's refusal
        // shows as a toast and the cart stays open.
        submitForm(cart, "8 Trần Phú");
        waitUntil(() -> "Giỏ hàng trống, vui lòng chọn sản phẩm".equals(latestToast()));
        assertFalse(cart.isFinishing());
    }

    @Test
    public void cartCallsAnswerWithTheFreshCartAndAPlacedOrderStaysPlacedWhenTheRefreshAfterItFails() throws Exception {
        login(CUSTOMER, "khach123");
        ApiManager api = MainApplication.getAppComponent().getApiManager();
        Object[] added = new Object[1], placed = new Object[1];
        // The call runs without any screen; the callback records the cached cart's size at the
        // moment of success.
        api.addItemToCart("5", 2, null, answer(added));
        waitUntil(() -> added[0] != null);
        assertEquals(1, added[0]);   // the cached cart already holds the new line

        api.checkoutCurrentCart(new CheckoutRequest(), answer(placed));
        // Polls while the main looper has nothing queued and stops once the checkout answer has
        // been posted, so the backend can be stopped between that answer and the cart refresh;
        // 1000 tries at 10 ms bound the wait to about ten seconds.
        for (int i = 0; shadowOf(Looper.getMainLooper()).isIdle(); i++) {   // until the server's answer is in
            assertTrue(i < 1000);
            Thread.sleep(10);
        }
        backend.stop();   // the network goes away before the cart is refreshed
        waitUntil(() -> placed[0] != null);
        assertEquals(1, placed[0]);   // placed, with the cart as it was
    }

    /** Records the size of the cached cart when the call succeeds, or the error. */
    private static ApiCallback<BaseResponse> answer(Object[] into) {
        // Each branch writes into the one-element array the test polls: an Integer means success,
        // and a String holds the error text.
        return new ApiCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                into[0] = AppCache.getInstance().getAllItemInCart().size();
            }

            @Override
            public void fail(ANError error) {
                into[0] = error.getMessage();
            }
        };
    }

    /** Order button, then the delivery form with this address, confirmed; its result goes back to the cart. */
    private static OrderActivity submitForm(CartActivity cart, String address) {
        cart.findViewById(R.id.btnOrder).performClick();
        // The order button starts the form for a result; its intent is taken from the shadow so
        // the form can be started with it.
        Intent request = shadowOf(cart).getNextStartedActivityForResult().intent;
        OrderActivity form = start(OrderActivity.class, request);
        type(form, R.id.edt_address, address);
        form.findViewById(R.id.btn_confirm).performClick();
        // Only a form that finished has set its result; a refused address keeps the form open and
        // nothing is passed back.
        if (form.isFinishing()) {
            shadowOf(cart).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        }
        return form;
    }
}
