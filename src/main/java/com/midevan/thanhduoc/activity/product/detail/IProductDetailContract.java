/*
 * Declares empty presenter and view interfaces for the product detail screen.
 */
package com.midevan.thanhduoc.activity.product.detail;

import com.midevan.thanhduoc.base.IView;

interface IProductDetailContract {
    interface IProductDetailPresenter {

    }

    interface IProductView extends IView {

    }

}
