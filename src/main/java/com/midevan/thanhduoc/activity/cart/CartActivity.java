/*
 * Hosts the cart screen inside the drawer layout and picks its content fragment from the USER_TYPE
 * stored in shared preferences. Admins get the order-management fragment under the order-list
 * title, and every other user type gets the cart list. Each fragment started through startFragment
 * also updates the title bar. The toolbar's buttons lead to the home, account-info, notification
 * and product screens; the toolbar is attached in initView and detached in onDestroy.
 */
package com.midevan.thanhduoc.activity.cart;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.HomeActivity;
import com.midevan.thanhduoc.activity.cart.cart_manage.CartManagerFragment;
import com.midevan.thanhduoc.activity.cart.user_card.ListCartFragment;
import com.midevan.thanhduoc.activity.ctv.AccountInfoActivity;
import com.midevan.thanhduoc.activity.drawer.DrawerActivity;
import com.midevan.thanhduoc.activity.notification.NotificationActivity;
import com.midevan.thanhduoc.activity.product.ProductActivity;
import com.midevan.thanhduoc.base.type.TypeViewInfo;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.custom_view.CustomToolbar;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;

public class CartActivity extends DrawerActivity{
    private CustomToolbar customToolbar;
    private CustomToolbarTitle customToolbarTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the startFragment calls below, because the overridden
        // startFragment writes into customToolbarTitle, which initView looks up.
        initView();
        initData();
        int userType = MainApplication.getAppComponent().getSharePreManager()
                .get("USER_TYPE", Integer.class);
        if(userType == UserType.ADMIN){
            startFragment(getString(R.string.order_list), R.id.frm_layout,false,
                    CartManagerFragment.createInstance(), "Current");
        }else{
            startFragment(getString(R.string.cart), R.id.frm_layout,false,
                    ListCartFragment.createInstance(), "Current");
        }

    }

    @Override
    public void onBackPressed() {
        // After the parent handles back, only admins get the title reset to the order list; for
        // other user types the title keeps whatever the last startFragment set.
        super.onBackPressed();
        int userType = MainApplication.getAppComponent().getSharePreManager()
                .get("USER_TYPE", Integer.class);
        if(userType == UserType.ADMIN){
            customToolbarTitle.setTitle(getString(R.string.order_list));
        }
    }

    private void initView(){
        customToolbar = findViewById(R.id.cus_toolbar);
        customToolbar.attachEvent(this);

        customToolbar.setVisibilityMember(MainApplication.getAppComponent()
                .getSharePreManager().get("USER_TYPE", Integer.class));

        customToolbarTitle = findViewById(R.id.cus_bar_title);
        customToolbarTitle.setListener(new CustomToolbarTitle.OnClickBackListener() {
            @Override
            public void onClickBack() {
                // The title bar's back arrow goes through this activity's onBackPressed, so the
                // admin title reset applies to it too.
                CartActivity.this.onBackPressed();
            }
        });
        customToolbar.setEventClick(new CustomToolbar.OnItemClickListener() {
            @Override
            public void onClickDrawer() {
                Intent intent = new Intent(CartActivity.this, HomeActivity.class);
                startActivity(intent);
            }

            @Override
            public void onClickMember(int typeAccount) {
                Intent intent = new Intent(CartActivity.this, AccountInfoActivity.class);
                // Admin and CTV accounts both open account info with TYPE_VIEW_INFO set to BOTH;
                // any other type gets INFO.
                if (typeAccount == UserType.ADMIN)
                    intent.putExtra("TYPE_VIEW_INFO", TypeViewInfo.BOTH);
                else if(typeAccount == UserType.CTV){
                    intent.putExtra("TYPE_VIEW_INFO", TypeViewInfo.BOTH);
                }
                else
                    intent.putExtra("TYPE_VIEW_INFO", TypeViewInfo.INFO);
                startActivity(intent);
            }

            @Override
            public void onClickNotify() {
                startActivity(new Intent(CartActivity.this, NotificationActivity.class));
            }

            @Override
            public void onClickImageLogo() {
                Intent intent = new Intent(CartActivity.this, ProductActivity.class);
                // CLEAR_TOP together with SINGLE_TOP returns to an existing ProductActivity in the
                // task, finishing the activities above it and delivering to that instance instead
                // of creating a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            // Left empty because this activity is itself the cart screen, so the cart button does
            // nothing here.
            @Override
            public void onClickCart() {

            }
        });

    }

    @Override
    public void startFragment(String title,int containerId, boolean addToStack, Fragment fragment, String tag) {
        // The containerId argument is ignored and the fragment always goes into R.id.frm_layout.
        // The title is set after the parent call, so each started fragment shows the title it was
        // given.
        super.startFragment(title,R.id.frm_layout, addToStack, fragment, tag);
        customToolbarTitle.setTitle(title);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy undoes the attachEvent made in initView.
        customToolbar.detachEvent();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    private void initData(){
    }


}
