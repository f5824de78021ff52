/*
 * Runs cart and order actions against the API and reports results to the attached view. Checkout
 * first sends every cart count from AppCache in one update, and only if that succeeds checks out
 * and clears the cache. Delete and count updates mostly just log. getUserOrder keeps the fetched
 * order in detailOrder so the view can read it through getDetailOrder after notifyOrderSuccess.
 * Most callbacks check isAttachView before touching the view, since replies can arrive after it
 * detaches.
 */
package com.midevan.thanhduoc.activity.cart.user_card;

import android.util.Log;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.base.BasePresenter;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.data.rest.request.cart.UpdateCartRequest;
import com.midevan.thanhduoc.data.rest.request.order.CheckoutRequest;
import com.midevan.thanhduoc.data.rest.response.DetailOrderResponse;
import com.midevan.thanhduoc.model.Product;

public class CurrentCartPresenter extends BasePresenter<CurrentCartContract.CurrentCartView> implements CurrentCartContract.CurrentCartPresenter {
    /**
     * Stays null until getUserOrder returns an order with a non-null product list.
     */
    private DetailOrderResponse.DetailOrder detailOrder;

    public DetailOrderResponse.DetailOrder getDetailOrder() {
        return detailOrder;
    }

    @Override
    public void checkoutAllItem(CheckoutRequest checkoutRequest) {
        UpdateCartRequest updateCartRequest = new UpdateCartRequest();
        // Only items with a count of at least 1 are sent. Counts 2, 0 and 5 give two entries.
        for(Product product: AppCache.getInstance().getAllItemInCart())
            if(product.getCountPicker() >= 1)
                updateCartRequest.addUpdateCart(new UpdateCartRequest.UpdateCart(product.getId(), product.getCountPicker()));

        // CTV users must pick an import range first. Without one the method returns before any
        // network call and without showing loading.
        int userType = MainApplication.getAppComponent().getSharePreManager().get("USER_TYPE", Integer.class);
        if(userType == UserType.CTV) {
            if(AppCache.getInstance().getCurrentImportRange() == null) {
                getView().showToast("Vui lòng chọn hạn mức");
                return;
            }
            // Writes the range into the caller's request object.
            checkoutRequest.setRangId(AppCache.getInstance().getCurrentImportRange());
        }

        // Loading is shown only after validation, so the early return leaves no spinner behind.
        getView().showLoading();

        getApiManager().updateItemCount(updateCartRequest, new ApiCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                // Checkout is nested in the update's success, so the server has the current counts
                // first. If the update fails, checkout never runs.
                getApiManager().checkoutCurrentCart(checkoutRequest, new ApiCallback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        if (!isAttachView()) return;
                        getView().hideLoading();
                        // The local cart is cleared only after the server confirms checkout.
                        AppCache.getInstance().clearCart();
                        getView().notifyCheckoutSuccess();
                    }

                    @Override
                    public void fail(ANError error) {
                        if (!isAttachView()) return;
                        getView().hideLoading();
                        getView().showErrorApi(error.getMessage());
                    }
                });
            }

            @Override
            public void fail(ANError error) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().showErrorApi(error.getMessage());
            }
        });
    }

    @Override
    public void deleteItem(int idProduct) {
        // No loading is shown and success only logs; the local cart is not touched here.
        getApiManager().deleteItemInCart(String.valueOf(idProduct), new ApiCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                Log.d("deleteItem", "success");
            }

            @Override
            public void fail(ANError error) {
                Log.d("deleteItem", "fail" + error.getMessage());
                if (!isAttachView()) return;
                getView().showErrorApi(error.getMessage());
            }
        });
    }

    @Override
    public void updateItemCount(int idProduct, int count) {
        UpdateCartRequest request = new UpdateCartRequest();
        request.addUpdateCart(new UpdateCartRequest.UpdateCart(idProduct, count));
        // Both outcomes are only logged and the view is never told, so the shown count can differ
        // from the server's.
        getApiManager().updateItemCount(request, new ApiCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                Log.d("updateItemCount", "success");
            }

            @Override
            public void fail(ANError error) {
                Log.d("updateItemCount", "fail" + error.getMessage());
            }
        });
    }

    @Override
    public void getUserOrder(String orderId) {
        getView().showLoading();
        getApiManager().getUserOrderId(orderId, new ApiCallback<DetailOrderResponse>() {
            @Override
            public void success(DetailOrderResponse response) {
                if (!isAttachView()) return;
                getView().hideLoading();
                // When products is null, loading is hidden but no notification follows and
                // detailOrder keeps its old value.
                if(response.getData().getProducts() != null) {
                    detailOrder = response.getData();
                    getView().notifyOrderSuccess();
                }
            }

            @Override
            public void fail(ANError error) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().showErrorApi(error.getMessage());
            }
        });
    }

    @Override
    public void cancelOrder(String orderId) {
        getView().showLoading();
        // orderId must be a decimal integer string, since Integer.valueOf throws
        // NumberFormatException otherwise.
        getApiManager().cancelOrderCus(Integer.valueOf(orderId), new ApiCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().onCancelOrderSuccess();
            }

            @Override
            public void fail(ANError error) {
                onFail(error);
            }
        });
    }

    /**
     * Shared failure handler doing the same steps as the inline fail callbacks above.
     */
    private void onFail(ANError error) {
        if (!isAttachView()) return;
        getView().hideLoading();
        getView().showErrorApi(error.getMessage());
    }

}
