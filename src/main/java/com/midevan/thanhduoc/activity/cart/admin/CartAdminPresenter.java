/*
 * Loads one order's detail and sends status changes for it (shipping, complete, cancel, forward)
 * to the backend, choosing admin or distributor endpoints by the isAdmin flag. That flag is set
 * only by getDetailOrder, so that call must come first; until then every switch takes the
 * distributor branch and forwarding is refused. Each request shows loading on the view, and its
 * callback returns early if the view has been detached, otherwise hides loading and reports
 * success or the error message. A successful detail load also caches the response, the product
 * list and the formatted price for later getters.
 */
package com.midevan.thanhduoc.activity.cart.admin;

import android.util.Log;

import com.midevan.thanhduoc.base.BasePresenter;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.network.BaseResponse;
import com.midevan.thanhduoc.data.rest.response.DetailOrderResponse;
import com.midevan.thanhduoc.data.rest.response.ListCTVResponse;
import com.midevan.thanhduoc.model.Product;
import com.midevan.thanhduoc.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CartAdminPresenter extends BasePresenter<ICartAContract.ICartAView>
        implements ICartAContract.ICartAPresenter {

    /**
     * Null until a detail load succeeds; onCreate resets it, so getters may see null before the
     * first response.
     */
    private DetailOrderResponse detailOrderResponse;
    /**
     * Created in onCreate; getProducts returns null if called before onCreate.
     */
    private List<Product> products;
    /**
     * Placeholder shown until a detail load replaces it with the formatted order price.
     */
    private String price = "0 đ";
    /**
     * Remembered from the last getDetailOrder call and read by updateToShipping, updateToComplete,
     * updateToCancel, forwardOrderToUser and getListUserDis.
     */
    private boolean isAdmin = false;

    public DetailOrderResponse getDetailOrderResponse() {
        return detailOrderResponse;
    }

    public String getPrice() {
        return price;
    }

    List<Product> getProducts() {
        return products;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        detailOrderResponse = null;
        products = new ArrayList<>();
    }

    @Override
    public void getDetailOrder(String id, boolean isAdmin) {
        // Stored before the request so later actions use the same role even if this load fails.
        this.isAdmin = isAdmin;
        getView().showLoading();
        if (isAdmin) {
            getApiManager().getDetailOrder(id, new ApiCallback<DetailOrderResponse>() {
                @Override
                public void success(DetailOrderResponse response) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    detailOrderResponse = response;
                    // Clearing and refilling keeps the same list object for callers of
                    // getProducts, and a reload does not duplicate products.
                    products.clear();
                    products.addAll(response.getData().getProducts());
                    // Formatted once here so getPrice returns display text rather than the raw
                    // number.
                    price = CommonUtil.currencyVnd(response.getData().getPrice());
                    getView().notifyGetOrderSuccess(response.getData());
                }

                @Override
                public void fail(ANError e) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().showErrorApi(e.getMessage());
                }
            });
        } else {
            // Same handling as the admin branch; only the endpoint differs.
            getApiManager().getDetailOrderDistribute(id, new ApiCallback<DetailOrderResponse>() {
                @Override
                public void success(DetailOrderResponse response) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    detailOrderResponse = response;
                    products.clear();
                    products.addAll(response.getData().getProducts());
                    price = CommonUtil.currencyVnd(response.getData().getPrice());
                    getView().notifyGetOrderSuccess(response.getData());
                }

                @Override
                public void fail(ANError e) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().showErrorApi(e.getMessage());
                }
            });
        }
    }

    @Override
    public void updateStatusPay(String orderId) {
        getView().showLoading();
        // Integer.valueOf throws NumberFormatException unless orderId is a decimal integer, e.g.
        // "42" gives 42 but "A42" throws before any request. This uses the admin completion
        // endpoint whatever isAdmin holds.
        getApiManager().updateOrderCompleteAdmin(Integer.valueOf(orderId), new ApiCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().notifyUpdateCompleteSuccess();
            }

            @Override
            public void fail(ANError e) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().showErrorApi(e.getMessage());
            }
        });
    }

    @Override
    public void cancelOrder(String orderId) {
        getView().showLoading();
        // Parses orderId like updateStatusPay and always calls the admin cancel endpoint,
        // independent of isAdmin.
        getApiManager().updateOrderCancelAdmin(Integer.valueOf(orderId), new ApiCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().notifyUpdateCancelSuccess();
            }

            @Override
            public void fail(ANError e) {
                if (!isAttachView()) return;
                getView().hideLoading();
                getView().showErrorApi(e.getMessage());
            }
        });
    }

    @Override
    public void updateToShipping(int orderId) {
        getView().showLoading();
        // Admin and distributor branches differ only in the endpoint; both report
        // notifyUpdateShippingSuccess.
        if (isAdmin) {
            getApiManager().updateOrderShippingAdmin(orderId, new ApiCallback<BaseResponse>() {
                @Override
                public void success(BaseResponse response) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().notifyUpdateShippingSuccess();
                }

                @Override
                public void fail(ANError e) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().showErrorApi(e.getMessage());
                }
            });
        } else {
            getApiManager().updateOrderShippingDis(orderId, new ApiCallback<BaseResponse>() {
                @Override
                public void success(BaseResponse response) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().notifyUpdateShippingSuccess();
                }

                @Override
                public void fail(ANError e) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().showErrorApi(e.getMessage());
                }
            });
        }
    }

    @Override
    public void updateToComplete(int orderId) {
        getView().showLoading();
        // Same split as updateToShipping, but the admin branch here takes an int id, unlike
        // updateStatusPay which parses a string.
        if (isAdmin) {
            getApiManager().updateOrderCompleteAdmin(orderId, new ApiCallback<BaseResponse>() {
                @Override
                public void success(BaseResponse response) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().notifyUpdateCompleteSuccess();
                }

                @Override
                public void fail(ANError e) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().showErrorApi(e.getMessage());
                }
            });
        } else {
            getApiManager().updateOrderCompleteDis(orderId, new ApiCallback<BaseResponse>() {
                @Override
                public void success(BaseResponse response) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().notifyUpdateCompleteSuccess();
                }

                @Override
                public void fail(ANError e) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().showErrorApi(e.getMessage());
                }
            });
        }
    }

    @Override
    public void updateToCancel(int orderId) {
        getView().showLoading();
        // Same admin/distributor split as the other update methods; success always reports
        // notifyUpdateCancelSuccess.
        if (isAdmin) {
            getApiManager().updateOrderCancelAdmin(orderId, new ApiCallback<BaseResponse>() {
                @Override
                public void success(BaseResponse response) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().notifyUpdateCancelSuccess();
                }

                @Override
                public void fail(ANError e) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().showErrorApi(e.getMessage());
                }
            });
        } else {
            getApiManager().updateOrderCancelDis(orderId, new ApiCallback<BaseResponse>() {
                @Override
                public void success(BaseResponse response) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().notifyUpdateCancelSuccess();
                }

                @Override
                public void fail(ANError e) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().showErrorApi(e.getMessage());
                }
            });
        }

    }

    @Override
    public void forwardOrderToUser(int orderId, int idUser) {
        getView().showLoading();
        // Forwarding exists only for admins; idUser is sent along with the order id.
        if (isAdmin) {
            getApiManager().updateOrderForwardAdmin(orderId, idUser, new ApiCallback<BaseResponse>() {
                @Override
                public void success(BaseResponse response) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().notifyUpdateForwardSuccess();
                }

                @Override
                public void fail(ANError e) {
                    if (!isAttachView()) return;
                    getView().hideLoading();
                    getView().showErrorApi(e.getMessage());
                }
            });
        } else {
            // No request is made: loading is shown then hidden at once and a toast reports the
            // refusal.
            getView().hideLoading();
            getView().showToast("Permission Error");
        }
    }

    @Override
    public void getListUserDis() {
        // Non-admins get no request and no callback, and no loading indicator is shown in either
        // case.
        if (isAdmin) {
            getApiManager().getAllCTV(1000, 1, new ApiCallback<ListCTVResponse>() {
                @Override
                public void success(ListCTVResponse response) {
                    if (!isAttachView()) return;
                    getView().notifyGetListCTVSuccess(response.getListBaseItemSpinners());
                }

                @Override
                public void fail(ANError e) {
                    // Logged before the detach check, so the failure is recorded even when no view
                    // can show it.
                    Log.e("getListUserDis",e.getMessage());
                    if (!isAttachView()) return;
                    getView().showErrorApi(e.getMessage());
                }
            });
        }
    }
}
