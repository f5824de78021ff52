/*
 * Shows the paged order list for managers and opens an order's detail screen on click. The
 * presenter is created and attached in onCreate, loads the first page when the view is built, and
 * loads more when scrolling nears the end. The fragment also serves as the detail screen's
 * callback, so a status change there updates the matching row here.
 */
package com.midevan.thanhduoc.activity.cart.cart_manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.cart.CartActivity;
import com.midevan.thanhduoc.activity.cart.admin.CartAdminDetail;
import com.midevan.thanhduoc.activity.history.HistoryAdminAdapter;
import com.midevan.thanhduoc.base.BaseFragment;
import com.midevan.thanhduoc.model.Order;

public class CartManagerFragment extends BaseFragment
        implements ICartMContract.ICartMView,
        CartAdminDetail.CartAdminCallback {
    /**
     * Created in onCreate, before onCreateView uses it.
     */
    private CartMPresenter cartMPresenter;
    private RecyclerView recyclerView;
    private HistoryAdminAdapter cartMAdapter;

    public static CartManagerFragment createInstance() {
        return new CartManagerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartMPresenter = new CartMPresenter();
        cartMPresenter.onCreate();
        cartMPresenter.onAttach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart_manager, container, false);
        recyclerView = view.findViewById(R.id.rcv_cart_manager);
        initData();
        // Needs initData first, so the adapter exists when notifyCartM arrives.
        cartMPresenter.getAllCartM();
        return view;
    }

    private void initData() {
        cartMAdapter =
                new HistoryAdminAdapter(cartMPresenter.getOrders(), new HistoryAdminAdapter.HistoryAdminListener() {
                    @Override
                    public void onClickItem(int position) {
                        CartAdminDetail fragment = CartAdminDetail.createInstance(cartMPresenter.getOrders().get(position));
                        // Registered so status changes made in detail come back through
                        // onChangeStatus.
                        fragment.setCallback(CartManagerFragment.this);
                        ((CartActivity) getActivityOf()).startFragment(
                                getString(R.string.order_detail_title), 0, true, fragment, "LIST_ORDER");
                    }
                });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(cartMAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public int totalItemCount = 0;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Loads when the last visible row is within two of the end: with 10 rows, last
                // visible index 8 gives 10 <= 10 and triggers a load. isLoading blocks repeat
                // calls while a request runs.
                if (!cartMPresenter.isLoading() && totalItemCount <= (lastVisibleItem + 2)) {
                    cartMPresenter.getAllCartM();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void notifyCartM() {
        cartMAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChangeStatus(Order order, int status) {
        // Match relies on Order's equals; orders not in the list are ignored.
        if (cartMPresenter.getOrders().contains(order)) {
            int index = cartMPresenter.getOrders().indexOf(order);
            if (index < 0) return;
            order.setStatus(status);
            // Sets the same object back and refreshes just that row instead of the whole list.
            cartMPresenter.getOrders().set(index, order);
            cartMAdapter.notifyItemChanged(index);
        }
    }
}
