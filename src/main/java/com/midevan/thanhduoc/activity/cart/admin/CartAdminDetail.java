/*
 * Shows the detail of one order for staff and lets them move it through its statuses. The Order
 * arrives serialized in the arguments, and a CartAdminPresenter created in onCreate loads the full
 * detail and performs the status changes. Results come back through the notify* callbacks, which
 * update currentStatus and the status label. The menu offers cancel, and forwarding to a
 * distributor, which is built only for admins and allowed only while the order is pending. When
 * the fragment is destroyed after any successful change, the final status is reported through
 * CartAdminCallback.
 */
package com.midevan.thanhduoc.activity.cart.admin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.cart.user_card.CartAdapter;
import com.midevan.thanhduoc.base.BaseFragment;
import com.midevan.thanhduoc.base.type.OrderStatus;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.custom_view.BaseSpinnerAdapter;
import com.midevan.thanhduoc.custom_view.BottomViewPicker;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;
import com.midevan.thanhduoc.custom_view.DialogConfirm;
import com.midevan.thanhduoc.custom_view.dialog.DialogForward;
import com.midevan.thanhduoc.data.rest.response.DetailOrderResponse;
import com.midevan.thanhduoc.model.BaseItemSpinner;
import com.midevan.thanhduoc.model.Order;
import com.midevan.thanhduoc.model.OrderManagerItemSpinner;
import com.midevan.thanhduoc.model.Product;
import com.midevan.thanhduoc.utils.CommonUtil;
import com.midevan.thanhduoc.utils.Constance;

import java.util.ArrayList;
import java.util.List;

public class CartAdminDetail extends BaseFragment implements ICartAContract.ICartAView {

    ImageView imv_menu, imv_back;
    CartAdminPresenter mPresenter;
    TextView tv_state;
    /**
     * Starts from the argument Order and is replaced by the server detail and by each successful
     * update; it drives the status label and whether forwarding is allowed.
     */
    int currentStatus;
    TextView tvPaid;
    private static final String ORDER = "ID_ORDER";
    TextView tvCTVID, tvCTVName, tvCTVPhone, tvCTVAddress, tvCTVDateBook;
    RecyclerView rcvCart;
    private CartAdapter cartAdapter;
    Order order;
    BaseSpinnerAdapter<OrderManagerItemSpinner> managerItemSpinnerBaseSpinnerAdapter;
    BaseSpinnerAdapter<BaseItemSpinner> adapter_spinner;
    LinearLayout ll_import_range_user;
    BottomViewPicker bottom_picker;
    TextView tv_import_range_user;
    DialogForward dialogForward;
    CustomToolbarTitle customToolbarTitle;
    private CartAdminCallback callback;
    /**
     * Set by any successful status update, so onDestroy reports to the callback only when
     * something changed.
     */
    private boolean isChange = false;
    /**
     * Id chosen in the bottom picker. Only DELIVERY and COMPLETE trigger a request on confirm, so
     * the initial 0 or any other id does nothing.
     */
    int statusSelectToUpdate;
    BaseItemSpinner itemForwardSelected;
    /**
     * This same list instance backs adapter_spinner, which is why notifyGetListCTVSuccess refills
     * it in place instead of replacing it.
     */
    private List<BaseItemSpinner> listItemSpinnerForward = new ArrayList<>();

    public void setCallback(CartAdminCallback callback) {
        this.callback = callback;
    }

    /**
     * The order travels as a Serializable under the ID_ORDER key and is read back in onCreate.
     */
    public static CartAdminDetail createInstance(Order order) {
        CartAdminDetail cartAdminDetail = new CartAdminDetail();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER, order);
        cartAdminDetail.setArguments(bundle);
        return cartAdminDetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_cart_admin, container, false);
        findView(view);
        initData();
        return view;
    }

    private void initData() {
        // The adapter is built over the list returned by mPresenter.getProducts();
        // notifyGetOrderSuccess only calls notifyDataSetChanged, so the rows come from whatever
        // the presenter puts in that list. The empty handlers and the VIEW type with changes
        // disabled make the list read-only.
        cartAdapter = new CartAdapter(mPresenter.getProducts(), new CartAdapter.OnCartItemClickListener() {
            @Override
            public void onChangeCount(Product product, int count) {

            }

            @Override
            public void onClickCart(Product product) {

            }

            @Override
            public void onClickDeleteItem(Product product) {

            }
        });
        rcvCart.setNestedScrollingEnabled(false);
        cartAdapter.setType_view(CartAdapter.TYPE_VIEW.VIEW);
        cartAdapter.setCanChangeValue(false);
        rcvCart.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvCart.setAdapter(cartAdapter);
        // The id is sent as a string, with a flag telling the presenter whether the viewer is an
        // admin; the result arrives in notifyGetOrderSuccess.
        mPresenter.getDetailOrder(order.getId() + "", getUserType() == UserType.ADMIN);
        tvCTVAddress.setText(order.getAddressUser());
        tvCTVID.setText(order.getIDUser());
        tvCTVPhone.setText(order.getPhoneUser());
        tvCTVName.setText(order.getNameUser());
        // Orders placed by a customer account get the customer label appended after the name.
        if (order.getUser().getType() == UserType.CUSTOMER) {
            tvCTVName.append(" - " + getResources().getString(R.string.type_customer));
        }
        tvCTVDateBook.setText(order.getDateBook());
        managerItemSpinnerBaseSpinnerAdapter = new BaseSpinnerAdapter<>(requireContext(), R.layout.item_spinner2, Constance.UPDATE_STATUS_ORDER);
        bottom_picker.setAdapter(managerItemSpinnerBaseSpinnerAdapter, (view, position) -> {
            statusSelectToUpdate = managerItemSpinnerBaseSpinnerAdapter.getList().get(position).getIdSP();
            bottom_picker.setPlaceHolder(managerItemSpinnerBaseSpinnerAdapter.getList().get(position).getTitle());
        });
        bottom_picker.setConfirmListener(new BottomViewPicker.OnConfirmed() {
            @Override
            public void onConfirmClicked() {
                // The picker selection only takes effect on confirm, so moving through the list
                // sends nothing until the user confirms.
                switch (statusSelectToUpdate) {
                    case OrderStatus.DELIVERY:
                        mPresenter.updateToShipping(order.getId());
                        break;
                    case OrderStatus.COMPLETE:
                        mPresenter.updateToComplete(order.getId());
                        break;
                }
            }
        });
        imv_menu.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(requireContext(), imv_menu);
            popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.forward_menu) {
                        // Forwarding is refused with a toast unless the latest known status is
                        // PENDDING.
                        if (currentStatus != OrderStatus.PENDDING) {
                            showToast("Trạng thái hiện tại không cho phép");
                            return true;
                        }
                        // Rebuilt lazily in case the eager call at the end of initData did not
                        // create it; for non-admins it stays null.
                        if (dialogForward == null) {
                            createDialogForward();
                        }
                        if (dialogForward == null) {   // only the admin forwards orders
                            showToast("Bạn không có quyền thực hiện thao tác này");
                            return true;
                        }
                        dialogForward.show(getFragmentManager());
                    } else if (item.getItemId() == R.id.cancel_menu) {
                        // Cancelling asks for confirmation first; the request goes out only from
                        // onConfirmed.
                        DialogConfirm dialogConfirm = new DialogConfirm();
                        dialogConfirm.setConfirmClicked(new DialogConfirm.ConfirmClicked() {
                            @Override
                            public void onConfirmed() {
                                mPresenter.updateToCancel(order.getId());
                            }
                        });
                        dialogConfirm.setTitle("Bạn muốn hủy đơn hàng?");
                        dialogConfirm.show(getFragmentManager());
                    }
                    return true;
                }
            });

            popup.show();
        });
        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityOf().onBackPressed();
            }
        });
        // Builds the forward dialog up front, so for admins the distributor list starts loading as
        // soon as the view is created.
        createDialogForward();
    }

    final void createDialogForward() {
        // Non-admins get no dialog and no distributor request, which leaves dialogForward null.
        if (getUserType() == UserType.ADMIN) {
            // The distributor list comes back through notifyGetListCTVSuccess, which refreshes
            // adapter_spinner.
            mPresenter.getListUserDis();

            dialogForward = new DialogForward();

            dialogForward.setConfirmClicked(() -> {

                // Confirming without a selection only shows a toast, and the user type is checked
                // again before forwarding.
                if (itemForwardSelected == null) {
                    showToast("Bạn chưa chọn nhà phân phối");
                    return;
                }
                if (getUserType() != UserType.ADMIN) return;

                mPresenter.forwardOrderToUser(order.getId(), itemForwardSelected.getIdSP());

            });
            adapter_spinner = new BaseSpinnerAdapter<>(
                    requireContext(), R.layout.item_spinner2, listItemSpinnerForward);
            dialogForward.setAdapter(adapter_spinner, position -> {
                // The picked position indexes the shared list, so the stored item and the
                // placeholder match what the adapter shows.
                itemForwardSelected = listItemSpinnerForward.get(position);
                dialogForward.setPlaceHolder(listItemSpinnerForward.get(position).getTitle());
            });
        }
    }

    private void findView(View view) {
        imv_menu = view.findViewById(R.id.imv_menu);
        imv_back = view.findViewById(R.id.imv_back);
        tv_state = view.findViewById(R.id.tv_state);
        tvPaid = view.findViewById(R.id.tv_paid);
        tvCTVID = view.findViewById(R.id.tv_ctv_id);
        tvCTVName = view.findViewById(R.id.tv_ctv_name);
        tvCTVPhone = view.findViewById(R.id.tv_ctv_phone);
        tvCTVAddress = view.findViewById(R.id.tv_ctv_address);
        tvCTVDateBook = view.findViewById(R.id.tv_ctv_data_book);
        rcvCart = view.findViewById(R.id.rcv_cart);
        ll_import_range_user = view.findViewById(R.id.ll_import_range_user);
        bottom_picker = view.findViewById(R.id.bottom_picker);
        tv_import_range_user = view.findViewById(R.id.tv_import_range_user);
        // The minimum-amount row is always shown in this screen; its value is filled in
        // notifyGetOrderSuccess.
        ll_import_range_user.setVisibility(View.VISIBLE);

        customToolbarTitle = view.findViewById(R.id.cus_bar_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so order and mPresenter are ready by the time
        // initData uses them.
        if (getArguments() != null) {
            order = (Order) getArguments().getSerializable(ORDER);
        }
        if (order == null) {
            popStackFragment();
        }
        currentStatus = order.getStatus();
        mPresenter = new CartAdminPresenter();
        mPresenter.onAttach(this);
        mPresenter.onCreate();
    }

    @Override
    public void notifyGetOrderSuccess(DetailOrderResponse.DetailOrder detailOrder) {
        cartAdapter.notifyDataSetChanged();
        bottom_picker.setPrice(mPresenter.getPrice());
        // The server's status replaces the one taken from the argument Order, and the minimum
        // amount is shown in VND only when the response includes it.
        currentStatus = detailOrder.getStatus();
        if (detailOrder.getMinAmountRange() != null)
            tv_import_range_user.setText(CommonUtil.currencyVnd(detailOrder.getMinAmountRange().intValue()));
        updateCurrentStatusOrder();
    }

    private void updateCurrentStatusOrder() {
        tv_state.setVisibility(View.VISIBLE);
        // CANCELED and FORWARDED set only the text, so the label keeps its current color; a status
        // not listed leaves the text unchanged but still makes the label visible.
        switch (currentStatus) {
            case OrderStatus.PENDDING:
                tv_state.setText(R.string.pending);
                tv_state.setTextColor(getResources().getColor(R.color.new_strong_grey));
                break;
            case OrderStatus.CANCELED:
                tv_state.setText(R.string.canceled);
                break;
            case OrderStatus.COMPLETE:
                tv_state.setText(R.string.complete);
                tv_state.setTextColor(getResources().getColor(R.color.new_strong_grey));
                break;
            case OrderStatus.DELIVERY:
                tv_state.setText(R.string.delivery);
                tv_state.setTextColor(getResources().getColor(R.color.new_strong_grey));
                break;
            case OrderStatus.FORWARDED:
                tv_state.setText(getString(R.string.forwarded));
                break;
        }
    }

    @Override
    public void notifyUpdateCompleteSuccess() {
        // Each successful update sets the new status locally instead of reloading the detail, and
        // marks the order as changed for onDestroy.
        isChange = true;
        currentStatus = OrderStatus.COMPLETE;
        updateCurrentStatusOrder();
    }

    @Override
    public void notifyUpdateCancelSuccess() {
        isChange = true;
        currentStatus = OrderStatus.CANCELED;
        updateCurrentStatusOrder();
    }

    @Override
    public void notifyUpdateShippingSuccess() {
        isChange = true;
        currentStatus = OrderStatus.DELIVERY;
        updateCurrentStatusOrder();
    }

    @Override
    public void notifyUpdateForwardSuccess() {
        isChange = true;
        currentStatus = OrderStatus.FORWARDED;
        showToast(getString(R.string.forward_order_success));
        updateCurrentStatusOrder();
    }

    @Override
    public void notifyGetListCTVSuccess(List<BaseItemSpinner> listCTV) {
        // Cleared and refilled in place so adapter_spinner, created over this list, sees the new
        // entries.
        if (listItemSpinnerForward == null) {
            listItemSpinnerForward = new ArrayList<>();
        }
        listItemSpinnerForward.clear();
        listItemSpinnerForward.addAll(listCTV);
        adapter_spinner.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Reports the final status once, only if a change succeeded, then drops the callback
        // reference.
        if (callback != null && isChange) {
            callback.onChangeStatus(order, currentStatus);
        }
        callback = null;
        super.onDestroy();
    }

    /**
     * Implemented by the screen that opened this detail, which receives the order and its status
     * after changes.
     */
    public interface CartAdminCallback {
        void onChangeStatus(Order order, int statusAfterChange);
    }
}
