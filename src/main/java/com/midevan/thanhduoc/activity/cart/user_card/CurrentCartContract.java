/*
 * Declares the cart screen's contract. The presenter runs checkout, item deletes, count updates,
 * order lookup and cancellation, and reports finished work through the view's three notifications.
 */
package com.midevan.thanhduoc.activity.cart.user_card;

import com.midevan.thanhduoc.base.IView;
import com.midevan.thanhduoc.data.rest.request.order.CheckoutRequest;

public interface CurrentCartContract {
    interface CurrentCartView extends IView {

        void notifyCheckoutSuccess();

        void notifyOrderSuccess();

        void onCancelOrderSuccess();
    }

    interface CurrentCartPresenter {

        void checkoutAllItem(CheckoutRequest checkoutRequest);

        void deleteItem(int idProduct);

        void updateItemCount(int idProduct, int count);

        void getUserOrder(String orderId);

        void cancelOrder(String orderId);
    }

}
