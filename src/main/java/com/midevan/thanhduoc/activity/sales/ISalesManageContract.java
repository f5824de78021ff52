/*
 * Empty presenter and view contracts for the sales management screen.
 */
package com.midevan.thanhduoc.activity.sales;

import com.midevan.thanhduoc.base.IView;

public interface ISalesManageContract {

    interface ISalesManagePresenter {
    }

    interface ISalesManageView extends IView {
    }
}
