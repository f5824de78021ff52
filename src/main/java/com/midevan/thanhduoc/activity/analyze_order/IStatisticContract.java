/*
 * This is the contract between the statistics screen and its presenter. The presenter takes the
 * search text, two date strings and paging values, and answers through the view's success or fail
 * callback.
 */
package com.midevan.thanhduoc.activity.analyze_order;

import com.midevan.thanhduoc.base.IView;
import com.midevan.thanhduoc.model.StatisticItem;

import java.util.List;

public interface IStatisticContract {

    interface IArticlePresenter {

        void getStatistic(String strCode, String dateFilter, String dateFilterEnd, int limit, int offset, boolean isLoadMore);
    }
    interface IArticleView extends IView {

        void notifyGetStatisticSuccess(StatisticItem itemTotal, List<StatisticItem> dataes);

        void notifyGetStatisticFail(String message);
    }
}
