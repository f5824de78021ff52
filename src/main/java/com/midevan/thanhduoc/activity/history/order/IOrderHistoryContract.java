package com.midevan.thanhduoc.activity.history.order;

import com.midevan.thanhduoc.base.IView;
import com.midevan.thanhduoc.model.History;

import java.util.List;

/**
 * Contract between the order history screen and its presenter for loading one user's order history
 * by date range and status.
 */
public interface IOrderHistoryContract {
    /**
     * Offset counts items already shown; the presenter turns it into a 1-based page of 20, so
     * limit should stay 20.
     */
    interface IOrderHistoryPresenter {
        /**
         * get all order history
         * @param startDate
         * @param endDate
         * @param status
         * @param limit
         * @param offset
         * @param loadMore check load more
         */
        void getOrderHistoryOrder(String startDate, String endDate, int status, int limit, int offset, boolean loadMore);
    }

    /**
     * notifyListOrder is only called with a non-null list; an empty list marks the end of the
     * data.
     */
    interface IOrderHistoryView extends IView {
        /**
         * notify list order
         * @param histories
         */
        void notifyListOrder(List<History> histories);

        /**
         * notify error message from server
         * @param message
         */
        void notifyGetHistoryFail(String message);
    }
}
