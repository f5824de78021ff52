package com.midevan.thanhduoc.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.analyze_order.AnalyzeOrderActivity;
import com.midevan.thanhduoc.activity.article.ArticleActivity;
import com.midevan.thanhduoc.activity.bonus.BonusManageActivity;
import com.midevan.thanhduoc.activity.commission.CommissionActivity;
import com.midevan.thanhduoc.activity.ctv.AccountInfoActivity;
import com.midevan.thanhduoc.activity.drawer.DrawerAdapter;
import com.midevan.thanhduoc.activity.history.HistoryActivity;
import com.midevan.thanhduoc.activity.login.LoginActivity;
import com.midevan.thanhduoc.activity.notification.NotificationActivity;
import com.midevan.thanhduoc.activity.product.ProductActivity;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.model.DrawerItem;
import com.midevan.thanhduoc.utils.Constance;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
    RecyclerView rvMenu;
    DrawerAdapter drawerAdapter;
    List<DrawerItem> listDrawers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();
        initData();
    }

    private void initData() {
        listDrawers = AppCache.getInstance().createListDrawer(
                MainApplication.getAppComponent().getSharePreManager().
                        get("USER_TYPE", Integer.class));
        drawerAdapter = new DrawerAdapter(listDrawers, this, new DrawerAdapter.EventClickDrawer() {
            @Override
            public void onClickDrawer(DrawerItem drawerItem) {
                gotoActivity(drawerItem);
            }
        });
        rvMenu.setLayoutManager(new LinearLayoutManager(this));
        rvMenu.setHasFixedSize(true);
        rvMenu.setAdapter(drawerAdapter);
    }

    private void gotoActivity(DrawerItem drawerItem) {
        switch (drawerItem.getTypeIntent()) {
            case HOME:
            case PRODUCT:
                Intent intent = new Intent(this, ProductActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case VIDEO_GUILD:
                Intent intent1 = new Intent(this, ArticleActivity.class);
                intent1.putExtra("KEY_SLUG", Constance.TYPE_SLUG.VIDEO.ordinal());
                startActivity(intent1);
                break;
            case MANAGER:
                Intent intent2 = new Intent(this, BonusManageActivity.class);
                startActivity(intent2);
                break;
            case HISTORY:
                Intent intent3 = new Intent(this, HistoryActivity.class);
                startActivity(intent3);
                break;
            case MANAGER_CTV:
                Intent intent4 = new Intent(this, AccountInfoActivity.class);
                intent4.putExtra("TYPE_VIEW_INFO", 1);
                startActivity(intent4);
                break;
            case COMMISSION:
                Intent intent5 = new Intent(this, CommissionActivity.class);
                startActivity(intent5);
                break;
            case USER_PROFILE:
                Intent intent6 = new Intent(this, AccountInfoActivity.class);
                startActivity(intent6);
                break;
            case BUSINESS_PROFILE:
                Intent intent7 = new Intent(this, WebViewActivity.class);
                intent7.putExtra(WebViewActivity.KEY_URL, "https://portal.example/bai-viet/thong-tin-doanh-nghiep");
                intent7.putExtra(WebViewActivity.KEY_TITLE, getString(R.string.business_profile));
                startActivity(intent7);
                break;
            case TRAIN:
                Intent intent8 = new Intent(this, ArticleActivity.class);
                intent8.putExtra("KEY_SLUG", Constance.TYPE_SLUG.TRAINING.ordinal());
                startActivity(intent8);
                break;
            case NOTIFY:
                Intent intent9 = new Intent(this, NotificationActivity.class);
                startActivity(intent9);
                break;
            case BUSINESS_EVENT:
                Intent intent10 = new Intent(this, ArticleActivity.class);
                intent10.putExtra("KEY_SLUG", Constance.TYPE_SLUG.EVENT_BUSINESS.ordinal());
                startActivity(intent10);
                break;
            case POLICY_BENIFIT:
                Intent intent11 = new Intent(this, WebViewActivity.class);
                intent11.putExtra(WebViewActivity.KEY_URL, "https://portal.example/bai-viet/chinh-sach-quyen-loi");
                intent11.putExtra(WebViewActivity.KEY_TITLE, getString(R.string.policy_and_benefit));
                startActivity(intent11);
                break;
            case SUCCESS_STORY:
                Intent intent12 = new Intent(this, ArticleActivity.class);
                intent12.putExtra("KEY_SLUG", Constance.TYPE_SLUG.SUCCESS_STORY.ordinal());
                startActivity(intent12);
                break;
            case THANH_DUOC_BENIFI:
                Intent intent13 = new Intent(this, WebViewActivity.class);
                intent13.putExtra(WebViewActivity.KEY_URL, "https://portal.example/bai-viet/gia-tri-mang-lai");
                intent13.putExtra(WebViewActivity.KEY_TITLE, getString(R.string.thanh_duoc_benefit));
                startActivity(intent13);
                break;
            case PROVIDER:
                Intent intent14 = new Intent(this, WebViewActivity.class);
                intent14.putExtra(WebViewActivity.KEY_URL, "https://portal.example/bai-viet/danh-sach-nha-phan-phoi-xuat-sac");
                intent14.putExtra(WebViewActivity.KEY_TITLE, getString(R.string.prodive_best));
                startActivity(intent14);
                break;
            case TERMINAL_CONTRACT:
                Intent intent15 = new Intent(this, WebViewActivity.class);
                intent15.putExtra(WebViewActivity.KEY_URL, "https://portal.example/bai-viet/ds-vi-pham-cham-dut-hop-dong");
                intent15.putExtra(WebViewActivity.KEY_TITLE, getString(R.string.list_terminal_contract));
                startActivity(intent15);
                break;
            case FEED_BACK:
                Intent intent16 = new Intent(this, ArticleActivity.class);
                intent16.putExtra("KEY_SLUG", Constance.TYPE_SLUG.FEED_BACK.ordinal());
                startActivity(intent16);
                break;
            case ANALYZE_ORDER:
                AnalyzeOrderActivity.startActivity(this);
                break;
            case LOGOUT:
                MainApplication.getAppComponent().getSharePreManager().clearPrefs();
                AppCache.getInstance().clearCart();
                AppCache.getInstance().clearImportRange();
                Intent intentLogout = new Intent(this, LoginActivity.class);
                intentLogout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentLogout);
                break;
        }
    }


    private void initView() {
        rvMenu = findViewById(R.id.rv_menu);
    }
}
