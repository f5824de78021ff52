/*
 * Pages through all orders for the order-management list, appending each fetched page to one list
 * that the view reads through getOrders. currentPage and total come from the last response and
 * decide the next page number and when to stop. isLoading lets the view skip new requests while
 * one is in flight. onCreate must run before getAllCartM or getOrders.
 */
package com.midevan.thanhduoc.activity.cart.cart_manage;

import android.util.Log;

import com.midevan.thanhduoc.base.BasePresenter;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.response.order_admin.OrderResponse;
import com.midevan.thanhduoc.model.Order;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CartMPresenter extends BasePresenter<ICartMContract.ICartMView>
        implements ICartMContract.ICartMPresenter {
    private List<Order> orders;
    /**
     * Stored by setDate but not read by any request here.
     */
    private Date date;
    private int total = 0;
    private int currentPage = 0;
    private boolean isLoading = false;

    public boolean isLoading() {
        return isLoading;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<Order> getOrders() {
        return orders;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        orders = new ArrayList<>();
    }

    @Override
    public void getAllCartM() {
        // Stops once every order is loaded; with total 25 and pages of 10, calls fetch pages 1, 2
        // and 3, then return here at 25. While the list is empty it always fetches, even if total
        // is 0.
        if (orders.size() >= total && orders.size() != 0) return;
        getView().showLoading();
        // Set before the request so scroll callbacks cannot start a second one meanwhile.
        isLoading = true;
        getApiManager().getAllOrder(null, null, "", null, 10,
                currentPage + 1, new ApiCallback<OrderResponse>() {
                    @Override
                    public void success(OrderResponse response) {
                        // Cleared before the detach check so paging can resume even if the view
                        // went away.
                        isLoading = false;
                        if (!isAttachView()) return;
                        getView().hideLoading();
                        // Page number taken from the server, so the next call asks for the page
                        // after it.
                        currentPage = response.getData().getCurrentPage();
                        total = response.getData().getTotal();
                        orders.addAll(response.getData().getOrders());
                        Log.e("size", "" + orders.size());
                        getView().notifyCartM();
                    }

                    @Override
                    public void fail(ANError e) {
                        isLoading = false;
                        getView().hideLoading();
                        if (!isAttachView()) return;
                        getView().showErrorApi(e.getMessage());
                    }
                });
    }
}
