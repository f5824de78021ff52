/*
 * Defines the contract between the product list screens and their presenter: the presenter starts
 * product, slider and video fetches, and reports each result through the matching view callback,
 * so every view implementing it must accept all four results even when it ignores some.
 */
package com.midevan.thanhduoc.activity.product.list;

import com.midevan.thanhduoc.base.IView;
import com.midevan.thanhduoc.model.Article;
import com.midevan.thanhduoc.model.ImportRangeItem;
import com.midevan.thanhduoc.model.Product;

import java.util.List;

public interface IProductListContract {
    interface IProductListView extends IView {
        void notifyGetListSuccess(List<Product> products);
        void getTopSliderSuccess(List<String> urls);
        void getBottomSliderSuccess(List<String> urls);
        void getVideoSuccess(List<Article> articles);
    }

    interface IProductListPresenter {
        void getAllProduct(ImportRangeItem importRangeItem);
        void getAllProductLoadmore(int limit, int offset, boolean isOnlyRefresh, Integer importRangeId);
        void getTopSlider();
        void getBottomSlider();
        void getVideo();
    }
}
