/*
 * Shows a cart in one of two modes chosen by the fragment arguments: the live cart held in
 * AppCache, which can be edited and checked out, or a past order loaded by id through
 * CurrentCartPresenter, which can only be viewed or cancelled. onCreate picks the mode, and
 * onCreateView then binds the views and fills the list. In cart mode, AppCache observers keep the
 * list, the total and the minimum-amount check in step. In order mode, the presenter calls back
 * notifyOrderSuccess to fill the screen. The checkout and cancel results come back through the
 * CurrentCartView callbacks.
 */
package com.midevan.thanhduoc.activity.cart.user_card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.history.CallbackChangeOrderListener;
import com.midevan.thanhduoc.activity.order.OrderActivity;
import com.midevan.thanhduoc.base.BaseFragment;
import com.midevan.thanhduoc.base.DialogArlertClickListener;
import com.midevan.thanhduoc.base.type.OrderStatus;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;
import com.midevan.thanhduoc.data.rest.request.order.CheckoutRequest;
import com.midevan.thanhduoc.model.Product;
import com.midevan.thanhduoc.utils.CommonUtil;
import com.midevan.thanhduoc.utils.DateUtil;
import com.midevan.thanhduoc.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class ListCartFragment extends BaseFragment implements CurrentCartContract.CurrentCartView, View.OnClickListener {
    private static final String KEY_TYPE_VIEW = "TYPE_VIEW";
    private static final String ID_ORDER = "ID_ORDER";
    /**
     * Request code for OrderActivity, matched again in onActivityResult to pick out the checkout
     * details it returns.
     */
    private static final int KEY_INTENT_INFO_ORDER = 111;

    CustomToolbarTitle customToolbarTitle;
    ConstraintLayout llUserInfo;
    Button btn_paided, btn_not_paid, bntOrder;
    TextView tvSumMoney, tv_ctv_id, tv_ctv_name, tv_ctv_address, tv_ctv_data_book, tv_state, tv_ctv_phone,
            btn_canceled, btn_pending, btn_delivery, btn_complete, tv_error_import_range, tv_import_range,tv_import_range_user;

    private CallbackChangeOrderListener callbackChangeOrderListener;

    public void setCallbackChangeOrderListener(CallbackChangeOrderListener callbackChangeOrderListener) {
        this.callbackChangeOrderListener = callbackChangeOrderListener;
    }

    //RecycleView
    RecyclerView rcvCart;
    private CartAdapter cartAdapter;
    /**
     * The same list instance is handed to CartAdapter, so it is always cleared and refilled in
     * place rather than replaced, or the adapter would keep showing stale rows.
     */
    private List<Product> mListProducts;
    private String idOrder;
    LinearLayout ll_import_range,ll_import_range_user;

    private CurrentCartPresenter mPresenter = new CurrentCartPresenter();
    CartAdapter.TYPE_VIEW type_view = CartAdapter.TYPE_VIEW.BOOK;

    /**
     * Stays false until notifyOrderSuccess has filled the order details, so the cancel button does
     * nothing while the order is still loading.
     */
    private boolean isLoadComplete = false;

    private static final int TYPE_BOOK = 1;
    private static final int TYPE_VIEW_HISTORY = 2;

    /**
     * Cart mode: passes no order id, so initData takes the AppCache branch.
     */
    public static ListCartFragment createInstance() {
        Bundle bundle = new Bundle();
        ListCartFragment fragment = new ListCartFragment();
        bundle.putInt(KEY_TYPE_VIEW, TYPE_BOOK);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * History mode: stores the order id that initData later passes to the presenter to load that
     * order.
     */
    public static ListCartFragment createInstance(String id) {
        Bundle bundle = new Bundle();
        ListCartFragment fragment = new ListCartFragment();
        bundle.putString(ID_ORDER, id);
        bundle.putInt(KEY_TYPE_VIEW, TYPE_VIEW_HISTORY);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            idOrder = getArguments().getString(ID_ORDER, null);
            // Arguments without a type fall back to TYPE_BOOK, and any other value selects the
            // read-only VIEW layout.
            int type = getArguments().getInt(KEY_TYPE_VIEW, TYPE_BOOK);
            if (type == TYPE_BOOK) {
                type_view = CartAdapter.TYPE_VIEW.BOOK;
            } else {
                type_view = CartAdapter.TYPE_VIEW.VIEW;
            }
        }
        // The presenter is attached here, before any view exists, so its callbacks can arrive as
        // soon as initData asks it to load an order.
        mPresenter.onCreate();
        mPresenter.onAttach(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_cart, container, false);
        // findView must run first: initData and initAdapterOrder use the views it binds, and it
        // also reads type_view, which onCreate set.
        findView(view);
        initData();
        return view;
    }

    private void initData() {
        mListProducts = new ArrayList<>();
        // An empty or null order id means the current cart, which is seeded from AppCache and then
        // kept current by the observer. Any id means a stored order loaded by the presenter.
        if (TextUtils.isEmpty(idOrder)) {
            mListProducts.addAll(AppCache.getInstance().getAllItemInCart());
            // Observers use the view lifecycle owner, so they detach when the view is destroyed
            // and a new view registers fresh ones.
            AppCache.getInstance().getCartObserver().observe(getViewLifecycleOwner(), this::handleItemCart);
            btn_not_paid.setVisibility(View.GONE);
            btn_paided.setVisibility(View.GONE);
            bntOrder.setVisibility(View.VISIBLE);
            if (getUserType() == UserType.CTV) {
                ll_import_range.setVisibility(View.VISIBLE);
                initViewImportRange();
                // A second observer on the same cart data re-runs the minimum-amount check after
                // each cart change, but only for CTV users.
                AppCache.getInstance().getCartObserver().observe(getViewLifecycleOwner(), list -> {
                    initViewImportRange();
                });
            }
        } else {
            bntOrder.setVisibility(View.GONE);
            mPresenter.getUserOrder(idOrder);
        }

        initAdapterOrder();
    }

    private void initAdapterOrder() {
        cartAdapter = new CartAdapter(mListProducts, new CartAdapter.OnCartItemClickListener() {
            @Override
            public void onClickDeleteItem(Product product) {
                // Removes the item from the local cache first, which drives the cart observer to
                // refresh the list, and then tells the presenter.
                AppCache.getInstance().deleteItem(product);
                mPresenter.deleteItem(product.getId());
                Log.d("onClickDeleteItem", product.getName());

            }

            @Override
            public void onChangeCount(Product product, int count) {
                // Writes the new count onto the product before AppCache.updateCount, so the cache
                // and the observer see the changed value.
                product.setCountPicker(count);
                AppCache.getInstance().updateCount(product);
                Log.d("onChangeCount", product.getName());

                mPresenter.updateItemCount(product.getId(), count);
            }

            @Override
            public void onClickCart(Product product) {
            }
        });

        cartAdapter.setType_view(type_view);
        // Editing is allowed only for the live cart, never for an order loaded by id.
        cartAdapter.setCanChangeValue(TextUtils.isEmpty(idOrder));
        rcvCart.setAdapter(cartAdapter);
    }


    private void initViewImportRange() {
        long amountRange = AppCache.getInstance().getCurrentMinAmount();
        // A null live price counts as 0, so an unknown total keeps the order button disabled
        // whenever the minimum is above 0.
        long sumMoney = AppCache.getInstance().getLivePrice().getValue() == null ? 0 : AppCache.getInstance().getLivePrice().getValue();

        tv_import_range.setText(CommonUtil.currencyVnd(amountRange));
        // Example: with a minimum of 500,000 and a total of 300,000, the error shows and the order
        // button is disabled. With a total of 500,000 or more, the error hides and the button is
        // enabled.
        if (sumMoney < amountRange) {
            tv_error_import_range.setVisibility(View.VISIBLE);
            UIUtil.disableButton(getContext(), bntOrder);
        } else {
            tv_error_import_range.setVisibility(View.GONE);
            UIUtil.enableButton(getContext(), bntOrder);
        }
    }

    /**
     * Null updates are ignored, so the screen keeps the last list and total it showed.
     */
    private void handleItemCart(List<Product> list) {
        if (list == null) return;
        long sumMonney = 0;
        for (Product product : list) {
            // Example: 2 × 50,000 plus 1 × 30,000 gives a total of 130,000, shown as currency.
            sumMonney += product.getCountPicker() * product.getPrice();
        }
        tvSumMoney.setText(CommonUtil.currencyVnd(sumMonney));
        mListProducts.clear();
        mListProducts.addAll(list);
        // The adapter is checked for null in case an update arrives before initAdapterOrder has
        // built it.
        if (cartAdapter != null)
            cartAdapter.notifyDataSetChanged();
    }

    private void findView(View view) {
        bntOrder = view.findViewById(R.id.btnOrder);
        llUserInfo = view.findViewById(R.id.ll_info_user);
        btn_paided = view.findViewById(R.id.btn_paided);
        btn_not_paid = view.findViewById(R.id.btn_not_paid);
        tvSumMoney = view.findViewById(R.id.tv_sum_money);
        rcvCart = view.findViewById(R.id.rcv_cart);
        customToolbarTitle = view.findViewById(R.id.cus_bar_title);
        tv_ctv_id = view.findViewById(R.id.tv_ctv_id);
        tv_ctv_name = view.findViewById(R.id.tv_ctv_name);
        tv_ctv_address = view.findViewById(R.id.tv_ctv_address);
        tv_ctv_data_book = view.findViewById(R.id.tv_ctv_data_book);
        tv_state = view.findViewById(R.id.tv_state);
        tv_ctv_phone = view.findViewById(R.id.tv_ctv_phone);
        btn_canceled = view.findViewById(R.id.btn_canceled);
        btn_pending = view.findViewById(R.id.btn_pending);
        btn_delivery = view.findViewById(R.id.btn_delivery);
        btn_complete = view.findViewById(R.id.btn_complete);
        tv_error_import_range = view.findViewById(R.id.tv_error_import_range);
        tv_import_range = view.findViewById(R.id.tv_import_range);
        ll_import_range = view.findViewById(R.id.ll_import_range);

        tv_import_range_user = view.findViewById(R.id.tv_import_range_user);
        ll_import_range_user= view.findViewById(R.id.ll_import_range_user);

        rcvCart.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvCart.setHasFixedSize(true);
        rcvCart.setNestedScrollingEnabled(false);

        // BOOK hides the customer info and every status button. VIEW shows only the cancel button,
        // which onClick handles.
        if (type_view == CartAdapter.TYPE_VIEW.BOOK) {
            llUserInfo.setVisibility(View.GONE);
            btn_canceled.setVisibility(View.GONE);
            btn_pending.setVisibility(View.GONE);
            btn_delivery.setVisibility(View.GONE);
            btn_complete.setVisibility(View.GONE);
        } else {
            btn_canceled.setVisibility(View.VISIBLE);
            btn_pending.setVisibility(View.GONE);
            btn_delivery.setVisibility(View.GONE);
            btn_complete.setVisibility(View.GONE);
        }

        bntOrder.setOnClickListener(v -> {
            // Customers first enter delivery details in OrderActivity, and checkout resumes in
            // onActivityResult. Other user types check out at once with an empty CheckoutRequest.
            if (getUserType() == UserType.CUSTOMER) {
                startActivityForResult(new Intent(getContext(), OrderActivity.class), KEY_INTENT_INFO_ORDER);
            } else {
                mPresenter.checkoutAllItem(new CheckoutRequest());
            }
        });
        btn_canceled.setOnClickListener(this);

    }

    @Override
    public void notifyCheckoutSuccess() {
        showToast(getString(R.string.message_checkout_success));
        // Closes the host activity after a successful checkout.
        getActivityOf().finish();
    }

    @Override
    public void notifyOrderSuccess() {
        tv_ctv_id.setText(String.valueOf(mPresenter.getDetailOrder().getUserID()));
        tv_ctv_phone.setText(mPresenter.getDetailOrder().getPhone());
        // Turns the server timestamp from "yyyy-MM-dd HH:mm:ss" into "HH:mm dd/MM/yyyy" for
        // display.
        tv_ctv_data_book.setText(DateUtil.formatDateStr(mPresenter.getDetailOrder().getCreatedAt(), "yyyy-MM-dd HH:mm:ss", "HH:mm dd/MM/yyyy"));
        tv_ctv_address.setText(mPresenter.getDetailOrder().getAddress());
        tv_ctv_name.setText(mPresenter.getDetailOrder().getFullName());

        tv_state.setVisibility(View.VISIBLE);
        // Each known status gets its own label but the same grey colour. A status with no case
        // leaves the label text unchanged.
        switch (mPresenter.getDetailOrder().getStatus()) {
            case OrderStatus.PENDDING:
                tv_state.setText(R.string.pending);
                tv_state.setTextColor(getResources().getColor(R.color.new_strong_grey));
                break;
            case OrderStatus.DELIVERY:
                tv_state.setText(R.string.delivery);
                tv_state.setTextColor(getResources().getColor(R.color.new_strong_grey));
                break;
            case OrderStatus.COMPLETE:
                tv_state.setText(R.string.complete);
                tv_state.setTextColor(getResources().getColor(R.color.new_strong_grey));
                break;
            case OrderStatus.CANCELED:
                tv_state.setText(R.string.canceled);
                tv_state.setTextColor(getResources().getColor(R.color.new_strong_grey));
                break;
        }
        if (getUserType() == UserType.CTV) {
            ll_import_range_user.setVisibility(View.VISIBLE);
            // The CTV minimum amount is shown only when the order has one, and it is converted
            // with intValue before formatting.
            if(mPresenter.getDetailOrder().getMinAmountRange()!=null)
                tv_import_range_user.setText(CommonUtil.currencyVnd(mPresenter.getDetailOrder().getMinAmountRange().intValue()));
        }

        mListProducts.clear();
        mListProducts.addAll(mPresenter.getDetailOrder().getProducts());
        cartAdapter.notifyDataSetChanged();
        tvSumMoney.setText(CommonUtil.currencyVnd(mPresenter.getDetailOrder().getPrice()));
        // Set last, after every field and the list are filled, which unlocks the cancel action in
        // onClick.
        isLoadComplete = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this fragment's request code are handled. On RESULT_OK, checkout runs
        // only when the returned intent carries a "DATA_USER_CHECKOUT" extra.
        if (requestCode == KEY_INTENT_INFO_ORDER) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getSerializableExtra("DATA_USER_CHECKOUT") != null) {
                    CheckoutRequest request = (CheckoutRequest) data.getSerializableExtra("DATA_USER_CHECKOUT");
                    mPresenter.checkoutAllItem(request);
                }
            } else {
                Log.e("KEY_INTENT_INFO_ORDER", "order fail");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_canceled:
                // Clicks before the order has loaded are ignored, because the status check below
                // needs the order details.
                if (!isLoadComplete) {
                    return;
                }
                if (mPresenter.getDetailOrder() != null) {

                    // Complete and already-cancelled orders get an error toast instead of a cancel
                    // request. Any other status asks for confirmation first.
                    if (mPresenter.getDetailOrder().getStatus() == OrderStatus.COMPLETE) {
                        Toast.makeText(getContext(), getResources().getString(R.string.error_cancel_order), Toast.LENGTH_SHORT).show();
                    } else if (mPresenter.getDetailOrder().getStatus() == OrderStatus.CANCELED) {
                        Toast.makeText(getContext(), getResources().getString(R.string.error_canceled_order), Toast.LENGTH_SHORT).show();
                    } else {
                        showAlertDialog("Bạn có muốn huỷ đơn hàng này?", new DialogArlertClickListener() {
                            @Override
                            public void clickOk() {
                                // Cancels by the id from the fragment arguments, and the result
                                // arrives in onCancelOrderSuccess.
                                mPresenter.cancelOrder(idOrder);
                            }

                            @Override
                            public void clickCancel() {

                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onCancelOrderSuccess() {
        Toast.makeText(getContext(), "Huỷ đơn hàng thành công.", Toast.LENGTH_SHORT).show();
        if (callbackChangeOrderListener != null) {
            // Tells any registered listener that this order is now CANCELED, so it can update its
            // own copy, before the fragment is popped off the back stack.
            callbackChangeOrderListener.onChangeStateOrder(idOrder, OrderStatus.CANCELED);
        }

        popStackFragment();
    }

}
