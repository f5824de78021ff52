/*
 * Fetches a product's details by id through the API manager and reports the result to the attached
 * detail view. getDetail shows a loading state at once. Both callbacks first check isAttachView,
 * so a response that arrives after the view detached is dropped. Otherwise they hide the loading
 * state and either deliver the product or show the error message as a toast.
 */
package com.midevan.thanhduoc.activity.product.detail;

import com.midevan.thanhduoc.base.BasePresenter;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.response.product.ProductResponse;

public class ProductDetailPresenter extends BasePresenter<ProductDetailContract.IProductDetailView> implements ProductDetailContract.IProductDetailPresenter {
    /**
     * Adds nothing beyond BasePresenter's own onCreate.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void getDetail( String id) {
        // A view must already be attached, because getView() is used here before any attachment
        // check.
        getView().showLoading();
        getApiManager().getProductDetail(id, new ApiCallback<ProductResponse>() {
            @Override
            public void success(ProductResponse response) {
                if (!isAttachView()) return;
                getView().hideLoading();
                // Hands over only the product carried in the response wrapper.
                getView().notifyGetDetailSuccess(response.getProduct());
            }

            @Override
            public void fail(ANError error) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().showToast(error.getMessage());
            }
        });
    }
}
