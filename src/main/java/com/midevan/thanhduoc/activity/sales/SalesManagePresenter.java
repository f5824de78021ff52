/*
 * Presenter for the sales management screen, using only BasePresenter's view attachment and
 * services.
 */
package com.midevan.thanhduoc.activity.sales;

import com.midevan.thanhduoc.base.BasePresenter;

public class SalesManagePresenter extends BasePresenter<ISalesManageContract.ISalesManageView>
        implements ISalesManageContract.ISalesManagePresenter {
}
