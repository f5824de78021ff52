/*
 * Defines the product detail contract: the presenter fetches a product by string id, and the view
 * receives the fetched Product.
 */
package com.midevan.thanhduoc.activity.product.detail;

import com.midevan.thanhduoc.base.IView;
import com.midevan.thanhduoc.model.Product;

public  interface ProductDetailContract {
    interface IProductDetailPresenter {
        void getDetail( String id);
    }
    interface IProductDetailView extends IView{
        void notifyGetDetailSuccess(Product product);

    }
}
