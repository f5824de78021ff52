package com.midevan.thanhduoc.activity.history.sell;

import com.midevan.thanhduoc.base.IView;
import com.midevan.thanhduoc.model.Order;

import java.util.List;

/**
 * Contract for the sell history screen; the same screen serves admin and non-admin users.
 */
public interface ISellHistoryContract {
    /**
     * Offset counts items already shown and is turned into a 1-based page of 20; isAdmin picks
     * which order endpoint is called.
     */
    interface IOrderHistoryPresenter {
        /**
         * get all order sell
         * @param startDate
         * @param endDate
         * @param status
         * @param limit
         * @param offset
         * @param loadMore
         * @param isAdmin
         */
        void getOrderHistorySell(String startDate, String endDate, int status, int limit, int offset, boolean loadMore, boolean isAdmin);
    }

    /**
     * notifySellOrder is only called with a non-null list; an empty list marks the end of the
     * data.
     */
    interface IOrderHistoryView extends IView {
        /**
         * notify list of sell orders
         * @param orders
         */
        void notifySellOrder(List<Order> orders);
        /**
         * notify error message from api
         * @param message
         */
        void notifyGetHistoryFail(String message);
    }
}
