/*
 * Shows a menu list and routes each tapped entry to its screen. The menu entries come from
 * AppCache, built from the user type stored in preferences. initView must run before initData,
 * because initData attaches the layout manager and adapter to rvMenu. gotoActivity maps each entry
 * type to a destination. Article lists receive a slug ordinal, web pages receive a URL and a
 * title, the product entries restart the task, and logout clears preferences and caches before
 * returning to login.
 */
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
import com.midevan.thanhduoc.base.type.TypeViewInfo;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.model.DrawerItem;
import com.midevan.thanhduoc.utils.Constance;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
    RecyclerView rvMenu;
    DrawerAdapter drawerAdapter;
    /**
     * Starts empty and is replaced in initData by the list from AppCache.
     */
    List<DrawerItem> listDrawers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();
        initData();
    }

    private void initData() {
        // The stored USER_TYPE value decides which entries AppCache puts in the menu.
        listDrawers = AppCache.getInstance().createListDrawer(
                MainApplication.getAppComponent().getSharePreManager().
                        get("USER_TYPE", Integer.class));
        // The adapter reports taps through this callback, so all routing lives in gotoActivity.
        drawerAdapter = new DrawerAdapter(listDrawers, this, new DrawerAdapter.EventClickDrawer() {
            @Override
            public void onClickDrawer(DrawerItem drawerItem) {
                gotoActivity(drawerItem);
            }
        });
        rvMenu.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that adapter changes do not resize the list view itself, which lets
        // it skip a relayout.
        rvMenu.setHasFixedSize(true);
        rvMenu.setAdapter(drawerAdapter);
    }

    private void gotoActivity(DrawerItem drawerItem) {
        // A type with no case below does nothing when tapped.
        switch (drawerItem.getTypeIntent()) {
            // HOME falls through to PRODUCT. Both make ProductActivity the new root of a cleared
            // task, so this screen is gone afterwards.
            case HOME:
            case PRODUCT:
                Intent intent = new Intent(this, ProductActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case VIDEO_GUILD:
                Intent intentVideo = new Intent(this, ArticleActivity.class);
                // The slug is sent as its ordinal int, not as the enum. Reordering the TYPE_SLUG
                // constants therefore changes which list ArticleActivity receives.
                intentVideo.putExtra("KEY_SLUG", Constance.TYPE_SLUG.VIDEO.ordinal());
                startActivity(intentVideo);
                break;
            case MANAGER:
                Intent intentManager = new Intent(this, BonusManageActivity.class);
                startActivity(intentManager);
                break;
            case HISTORY:
                Intent intentHistory = new Intent(this, HistoryActivity.class);
                startActivity(intentHistory);
                break;
            case MANAGER_CTV:
                Intent intentManagerCtv = new Intent(this, AccountInfoActivity.class);
                // The TYPE_VIEW_INFO extra is the only difference from USER_PROFILE, which opens
                // the same activity without it.
                intentManagerCtv.putExtra("TYPE_VIEW_INFO", TypeViewInfo.MANAGER);
                startActivity(intentManagerCtv);
                break;
            case COMMISSION:
                Intent intentCommission = new Intent(this, CommissionActivity.class);
                startActivity(intentCommission);
                break;
            case USER_PROFILE:
                Intent intentUserProfile = new Intent(this, AccountInfoActivity.class);
                startActivity(intentUserProfile);
                break;
            case BUSINESS_PROFILE:
                Intent intentBusinessProfile = new Intent(this, WebViewActivity.class);
                // WebViewActivity closes itself when KEY_URL is missing. When KEY_TITLE is
                // missing, it falls back to the app name.
                intentBusinessProfile.putExtra(WebViewActivity.KEY_URL, "https://portal.example/bai-viet/thong-tin-doanh-nghiep");
                intentBusinessProfile.putExtra(WebViewActivity.KEY_TITLE, getString(R.string.business_profile));
                startActivity(intentBusinessProfile);
                break;
            case TRAIN:
                Intent intentTrain = new Intent(this, ArticleActivity.class);
                intentTrain.putExtra("KEY_SLUG", Constance.TYPE_SLUG.TRAINING.ordinal());
                startActivity(intentTrain);
                break;
            case NOTIFY:
                Intent intentNotify = new Intent(this, NotificationActivity.class);
                startActivity(intentNotify);
                break;
            case BUSINESS_EVENT:
                Intent intentBusinessEvent = new Intent(this, ArticleActivity.class);
                intentBusinessEvent.putExtra("KEY_SLUG", Constance.TYPE_SLUG.EVENT_BUSINESS.ordinal());
                startActivity(intentBusinessEvent);
                break;
            case POLICY_BENIFIT:
                Intent intentPolicy = new Intent(this, WebViewActivity.class);
                intentPolicy.putExtra(WebViewActivity.KEY_URL, "https://portal.example/bai-viet/chinh-sach-quyen-loi");
                intentPolicy.putExtra(WebViewActivity.KEY_TITLE, getString(R.string.policy_and_benefit));
                startActivity(intentPolicy);
                break;
            case SUCCESS_STORY:
                Intent intentSuccessStory = new Intent(this, ArticleActivity.class);
                intentSuccessStory.putExtra("KEY_SLUG", Constance.TYPE_SLUG.SUCCESS_STORY.ordinal());
                startActivity(intentSuccessStory);
                break;
            case THANH_DUOC_BENIFI:
                Intent intentBenefit = new Intent(this, WebViewActivity.class);
                intentBenefit.putExtra(WebViewActivity.KEY_URL, "https://portal.example/bai-viet/gia-tri-mang-lai");
                intentBenefit.putExtra(WebViewActivity.KEY_TITLE, getString(R.string.thanh_duoc_benefit));
                startActivity(intentBenefit);
                break;
            case PROVIDER:
                Intent intentProvider = new Intent(this, WebViewActivity.class);
                intentProvider.putExtra(WebViewActivity.KEY_URL, "https://portal.example/bai-viet/danh-sach-nha-phan-phoi-xuat-sac");
                intentProvider.putExtra(WebViewActivity.KEY_TITLE, getString(R.string.prodive_best));
                startActivity(intentProvider);
                break;
            case TERMINAL_CONTRACT:
                Intent intentTerminalContract = new Intent(this, WebViewActivity.class);
                intentTerminalContract.putExtra(WebViewActivity.KEY_URL, "https://portal.example/bai-viet/ds-vi-pham-cham-dut-hop-dong");
                intentTerminalContract.putExtra(WebViewActivity.KEY_TITLE, getString(R.string.list_terminal_contract));
                startActivity(intentTerminalContract);
                break;
            case FEED_BACK:
                Intent intentFeedBack = new Intent(this, ArticleActivity.class);
                intentFeedBack.putExtra("KEY_SLUG", Constance.TYPE_SLUG.FEED_BACK.ordinal());
                startActivity(intentFeedBack);
                break;
            case ANALYZE_ORDER:
                // AnalyzeOrderActivity builds and starts its own intent.
                AnalyzeOrderActivity.startActivity(this);
                break;
            case LOGOUT:
                // Logout clears the import range as well as preferences and the cart. The
                // session-expiry receiver in MainApplication clears only preferences and the cart.
                MainApplication.getAppComponent().getSharePreManager().clearPrefs();
                AppCache.getInstance().clearCart();
                AppCache.getInstance().clearImportRange();
                Intent intentLogout = new Intent(this, LoginActivity.class);
                // The cleared task leaves login as the only screen, so back cannot reopen the
                // menu.
                intentLogout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentLogout);
                break;
        }
    }


    private void initView() {
        rvMenu = findViewById(R.id.rv_menu);
    }
}
