/*
 * Hosts the order history screen and chooses its pager pages by user type. CTV users get order and
 * sell pages, admins get only the sell page, and everyone else only the order page. startFragment
 * and startFragmentAndHideToolbar place a detail fragment in container_detail and hide the pager.
 * onBackPressed restores the pager, title and toolbar once no back-stack entries remain.
 */
package com.midevan.thanhduoc.activity.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.history.order.OrderHistoryFragment;
import com.midevan.thanhduoc.activity.history.sell.SellHistoryFragment;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.base.ViewPagerAdapter;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;
import com.midevan.thanhduoc.custom_view.HackyViewPager;

public class HistoryActivity extends BaseActivity {

    private CustomToolbarTitle customToolbarTitle;
    private TextView tv_order, tv_sell;
    private HackyViewPager view_pager;
    /**
     * Built during field initialization with the activity's support fragment manager; initData
     * adds the fragments before the adapter is attached to the pager.
     */
    private final ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
    private ConstraintLayout ll_view_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initView();
        initData();
    }

    private void initData(){
        customToolbarTitle.setListener(this::onBackPressed);
        OrderHistoryFragment orderHistoryFragment = OrderHistoryFragment.createInstance();
        // Only the CTV branch makes the two tab labels visible, and only it adds two pages: tab 1
        // maps to page 0 and tab 2 to page 1.
        if (getUserType() == UserType.CTV){
            tv_order.setVisibility(View.VISIBLE);
            tv_sell.setVisibility(View.VISIBLE);
            SellHistoryFragment sellHistoryFragment = SellHistoryFragment.createInstance(false);
            viewPagerAdapter.addFrag(orderHistoryFragment, "Order");
            viewPagerAdapter.addFrag(sellHistoryFragment, "Sell");
        } else if (getUserType() == UserType.ADMIN){
            // The boolean passed to createInstance is true only on the admin branch.
            SellHistoryFragment sellHistoryFragment = SellHistoryFragment.createInstance(true);
            viewPagerAdapter.addFrag(sellHistoryFragment, "Sell");
        } else {
            // customer
            viewPagerAdapter.addFrag(orderHistoryFragment, "Order");
        }
        view_pager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When no back-stack entries remain, the list state that startFragment changed is put
        // back: default title, visible pager and visible toolbar.
        if (getFragmentManager().getBackStackEntryCount() == 0){
            customToolbarTitle.setTitle(getString(R.string.don_hang));
            ll_view_pager.setVisibility(View.VISIBLE);
            customToolbarTitle.setVisibility(View.VISIBLE);
        }
    }

    private void initView(){
        customToolbarTitle = findViewById(R.id.cus_bar_title);
        tv_order = findViewById(R.id.tv_order);
        tv_sell = findViewById(R.id.tv_sell);
        view_pager = findViewById(R.id.view_pager);
        ll_view_pager = findViewById(R.id.ll_view_pager);
        tv_order.setOnClickListener(v -> onChooseViewPager(1));
        tv_sell.setOnClickListener(v -> onChooseViewPager(2));
    }

    /**
     * Index 1 selects the order label and pager page 0; any other value selects the sell label and
     * page 1. The highlight colour swaps between the two labels.
     */
    private void onChooseViewPager(int index){
        if (index == 1){
            tv_order.setTextColor(getResources().getColor(R.color.colorGreenMain));
            tv_sell.setTextColor(getResources().getColor(R.color.black));
            view_pager.setCurrentItem(0);
        }else {
            tv_sell.setTextColor(getResources().getColor(R.color.colorGreenMain));
            tv_order.setTextColor(getResources().getColor(R.color.black));
            view_pager.setCurrentItem(1);
        }
    }

    /**
     * Shows a detail fragment in container_detail, puts its title in the toolbar and hides the
     * pager so only the detail is visible.
     */
    public void startFragment(String title, boolean addBackStack, Fragment fragment, String tag){
        super.startFragment(title, R.id.container_detail, addBackStack, fragment, tag);
        customToolbarTitle.setTitle(title);
        ll_view_pager.setVisibility(View.GONE);
    }

    /**
     * Works like startFragment but also hides the toolbar, which onBackPressed shows again once
     * the back stack is empty.
     */
    public void startFragmentAndHideToolbar(String title, boolean addBackStack, Fragment fragment, String tag){
        super.startFragment(title, R.id.container_detail, addBackStack, fragment, tag);
        customToolbarTitle.setTitle(title);
        ll_view_pager.setVisibility(View.GONE);
        customToolbarTitle.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
