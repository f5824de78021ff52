/*
 * Pairs the commission view and presenter interfaces; neither declares any methods.
 */
package com.midevan.thanhduoc.activity.commission;

import com.midevan.thanhduoc.base.IView;

public interface ICommissionContract {
    interface ICommissionView extends IView {

    }

    interface ICommissionPresenter {

    }
}
