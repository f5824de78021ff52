/*
 * Presenter for the commission screen, typed to ICommissionView through BasePresenter; it declares
 * no members of its own.
 */
package com.midevan.thanhduoc.activity.commission;

import com.midevan.thanhduoc.base.BasePresenter;

public class CommissionPresenter extends BasePresenter<ICommissionContract.ICommissionView> implements ICommissionContract.ICommissionPresenter {
}
