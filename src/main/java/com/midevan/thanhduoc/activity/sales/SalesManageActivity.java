/*
 * Shows the sales management screen: a header of text views above an inventory list backed by
 * SalesManageAdapter. onCreate sets the layout, attaches the presenter, looks up the views and
 * then attaches the adapter.
 */
package com.midevan.thanhduoc.activity.sales;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;

public class SalesManageActivity extends BaseActivity implements ISalesManageContract.ISalesManageView {

    /**
     * Built during field initialisation, so BasePresenter's constructor reads the application
     * component before onCreate runs.
     */
    SalesManagePresenter salesManagePresenter = new SalesManagePresenter();
    ImageView imgAvatar;
    CustomToolbarTitle cusBarTitle;
    TextView tvName;
    TextView tvRole;
    TextView tvProduct;
    TextView tvCount;
    RecyclerView rcvInventory;
    Button btnSold;
    private SalesManageAdapter salesManageAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_manage);
        salesManagePresenter.onAttach(this);

        // initView must run first, because initData sets the adapter on rcvInventory, which is
        // null until findViewById assigns it.
        initView();
        initData();

    }

    private void initData() {
        salesManageAdapter = new SalesManageAdapter();
        rcvInventory.setAdapter(salesManageAdapter);
    }

    private void initView() {
        imgAvatar = findViewById(R.id.img_avatar);
        btnSold = findViewById(R.id.btn_sold);
        tvName = findViewById(R.id.tv_name);
        tvRole = findViewById(R.id.tv_role);
        tvProduct = findViewById(R.id.tv_product);
        tvCount = findViewById(R.id.tv_count);
        cusBarTitle = findViewById(R.id.cus_bar_title);
        rcvInventory = findViewById(R.id.rcv_inventory);
        rcvInventory.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that adapter changes do not alter the list's own size, so it can skip
        // a full relayout on each change.
        rcvInventory.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass scroll deltas to a nested-scrolling
        // parent.
        rcvInventory.setNestedScrollingEnabled(false);

    }
}
