/*
 * Contract for the paged order list: presenter loads pages, view refreshes.
 */
package com.midevan.thanhduoc.activity.cart.cart_manage;

import com.midevan.thanhduoc.base.IView;

public interface ICartMContract {
    interface ICartMPresenter {
        void getAllCartM();
    }

    interface ICartMView extends IView {
        void notifyCartM();
    }
}
