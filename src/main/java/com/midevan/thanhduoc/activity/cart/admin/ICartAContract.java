/*
 * Presenter and view contract for the order-detail screen: presenter methods start requests, view
 * methods receive each result.
 */
package com.midevan.thanhduoc.activity.cart.admin;

import com.midevan.thanhduoc.base.IView;
import com.midevan.thanhduoc.data.rest.response.DetailOrderResponse;
import com.midevan.thanhduoc.model.BaseItemSpinner;

import java.util.List;

public interface ICartAContract {
    interface ICartAPresenter {
        /**
         * isAdmin also selects the endpoints used by the later update and forward calls.
         */
        void getDetailOrder(String id, boolean isAdmin);

        /**
         * Takes the id as text and parses it, unlike the int-based update methods.
         */
        void updateStatusPay(String orderId);

        void cancelOrder(String orderId);

        void updateToShipping(int orderId);

        void updateToComplete(int orderId);

        void updateToCancel(int orderId);

        void getListUserDis();

        void forwardOrderToUser(int orderId, int idUser);
    }

    interface ICartAView extends IView {
        void notifyGetOrderSuccess(DetailOrderResponse.DetailOrder detailOrder);

        void notifyUpdateCompleteSuccess();

        void notifyUpdateShippingSuccess();

        void notifyUpdateCancelSuccess();

        void notifyUpdateForwardSuccess();

        /**
         * Delivers the user list as spinner items for choosing a forward target.
         */
        void notifyGetListCTVSuccess(List<BaseItemSpinner> ctvs);
    }
}
