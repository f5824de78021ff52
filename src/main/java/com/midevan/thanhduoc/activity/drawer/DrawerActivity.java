/*
 * Abstract base screen that adds an end-edge navigation drawer to the layout a subclass supplies,
 * fills the drawer header from the cached user, and builds the menu for the stored user type.
 * onCreate inflates the layout from getLayoutId, then initView looks up the header and menu views,
 * then initDrawer builds the items and adapter; this order matters because initDrawer uses
 * rcvDrawer, which initView sets. Tapping a menu entry closes the drawer and passes the item to
 * gotoActivity, which maps the item's intent type to a screen launch. The back key closes an open
 * drawer before normal back handling runs.
 */
package com.midevan.thanhduoc.activity.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.WebViewActivity;
import com.midevan.thanhduoc.activity.analyze_order.AnalyzeOrderActivity;
import com.midevan.thanhduoc.activity.article.ArticleActivity;
import com.midevan.thanhduoc.activity.commission.CommissionActivity;
import com.midevan.thanhduoc.activity.ctv.AccountInfoActivity;
import com.midevan.thanhduoc.activity.history.HistoryActivity;
import com.midevan.thanhduoc.activity.login.LoginActivity;
import com.midevan.thanhduoc.activity.notification.NotificationActivity;
import com.midevan.thanhduoc.activity.product.ProductActivity;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.base.type.TypeViewInfo;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.cache.ImageLoader;
import com.midevan.thanhduoc.model.DrawerItem;
import com.midevan.thanhduoc.model.User;
import com.midevan.thanhduoc.utils.Constance;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Subclasses supply the whole screen layout; it must contain every id looked up in initView for
 * the header and menu to work.
 */
public abstract class DrawerActivity extends BaseActivity {

    private DrawerLayout drawerLayout;
    private RecyclerView rcvDrawer;
    private TextView tv_phone;
    private TextView tv_name;
    private CircleImageView imv_avatar;

    /**
     * initDrawer replaces this with the list from AppCache, so the empty list only exists before
     * onCreate runs.
     */
    List<DrawerItem> listDrawers = new ArrayList<>();
    DrawerAdapter drawerAdapter;

    /**
     * Read once in onCreate, before any view lookup takes place.
     */
    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initView, because findViewById finds nothing until the
        // layout is inflated.
        setContentView(getLayoutId());
        initView();
        initDrawer();
    }

    private void initView() {
        rcvDrawer = findViewById(R.id.rv_menu);
        drawerLayout = findViewById(R.id.drawer_layout);
        tv_phone = findViewById(R.id.tv_phone);
        tv_name = findViewById(R.id.tv_name);
        imv_avatar = findViewById(R.id.imv_avatar);

        // requireNonNull throws if the cache singleton is null; a null user leaves the header
        // views as they are in the layout.
        User user = Objects.requireNonNull(AppCache.getInstance()).getUser();
        if (user != null) {
            ImageLoader.load(user.getAvatarSrc(), imv_avatar);
            tv_name.setText(user.getFullName());
            tv_phone.setText(user.getPhone());
        }
    }

    private void initDrawer() {
        // The user type saved in shared preferences under "USER_TYPE" is passed to
        // createListDrawer, which decides which entries the menu gets.
        int userType = MainApplication.getAppComponent().getSharePreManager().get("USER_TYPE", Integer.class);
        listDrawers = AppCache.getInstance().createListDrawer(userType);
        // The click callback closes the drawer first and then navigates.
        drawerAdapter = new DrawerAdapter(listDrawers, this, drawerItem -> {
            closeDrawer();
            gotoActivity(drawerItem);
        });
        rcvDrawer.setLayoutManager(new LinearLayoutManager(this));
        rcvDrawer.setAdapter(drawerAdapter);
    }

    /**
     * All drawer helpers use Gravity.END, so they act on the drawer attached to the end edge; the
     * null check covers a layout without drawer_layout.
     */
    protected void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.END);
        }
    }

    protected void closeDrawer() {

        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    protected boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END);
    }

    @Override
    public void onBackPressed() {

        // An open drawer consumes the back press by closing; the activity's normal back handling
        // runs only when the drawer is already closed.
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each entry does one of four things: it launches a screen directly, opens ArticleActivity
     * with a slug ordinal, opens WebViewActivity with a URL and title, or opens
     * AccountInfoActivity with a view-type extra. Types with no case fall to default and do
     * nothing.
     */
    private void gotoActivity(DrawerItem drawerItem) {

        Intent intent;
        switch (drawerItem.getTypeIntent()) {
            case HOME:
                intent = new Intent(this, ProductActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so the product screen becomes
                // the only activity; PRODUCT below instead stacks another ProductActivity on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case PRODUCT:
                startActivity(new Intent(this, ProductActivity.class));
                break;
            case VIDEO_GUILD:
                intent = new Intent(this, ArticleActivity.class);
                // The slug is sent as the enum's ordinal int, so the receiver must map the number
                // back using the same TYPE_SLUG order; reordering that enum changes what each
                // number means.
                intent.putExtra("KEY_SLUG", Constance.TYPE_SLUG.VIDEO.ordinal());
                startActivity(intent);
                break;
            case HISTORY:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case MANAGER_CTV:
                Intent infoIntent = new Intent(this, AccountInfoActivity.class);
                // This case and USER_PROFILE open the same activity; only the TypeViewInfo extra
                // (MANAGER here, INFO there) selects the mode.
                infoIntent.putExtra("TYPE_VIEW_INFO", TypeViewInfo.MANAGER);
                startActivity(infoIntent);
                break;
            case COMMISSION:
                startActivity(new Intent(this, CommissionActivity.class));
                break;
            case USER_PROFILE:
                Intent intentInfo = new Intent(this, AccountInfoActivity.class);
                intentInfo.putExtra("TYPE_VIEW_INFO", TypeViewInfo.INFO);
                startActivity(intentInfo);
                break;
            case BUSINESS_PROFILE:
                intent = new Intent(this, WebViewActivity.class);
                // Web entries pair a fixed page URL with a localized title from string resources.
                intent.putExtra("KEY_URL", "https://portal.example/bai-viet/thong-tin-doanh-nghiep");
                intent.putExtra("KEY_TITLE", getString(R.string.business_profile));
                startActivity(intent);
                break;

            case TRAIN:
                intent = new Intent(this, ArticleActivity.class);
                intent.putExtra("KEY_SLUG", Constance.TYPE_SLUG.TRAINING.ordinal());
                startActivity(intent);
                break;
            case NOTIFY:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case BUSINESS_EVENT:
                intent = new Intent(this, ArticleActivity.class);
                intent.putExtra("KEY_SLUG", Constance.TYPE_SLUG.EVENT_BUSINESS.ordinal());
                startActivity(intent);
                break;
            case POLICY_BENIFIT:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("KEY_URL", "https://portal.example/bai-viet/chinh-sach-quyen-loi");
                intent.putExtra("KEY_TITLE", getString(R.string.policy_and_benefit));
                startActivity(intent);
                break;
            case SUCCESS_STORY:
                intent = new Intent(this, ArticleActivity.class);
                intent.putExtra("KEY_SLUG", Constance.TYPE_SLUG.SUCCESS_STORY.ordinal());
                startActivity(intent);
                break;
            case THANH_DUOC_BENIFI:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("KEY_URL", "https://portal.example/bai-viet/gia-tri-mang-lai");
                intent.putExtra("KEY_TITLE", getString(R.string.thanh_duoc_benefit));
                startActivity(intent);
                break;
            case PROVIDER:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("KEY_URL", "https://portal.example/bai-viet/danh-sach-nha-phan-phoi-xuat-sac");
                intent.putExtra("KEY_TITLE", getString(R.string.prodive_best));
                startActivity(intent);
                break;
            case TERMINAL_CONTRACT:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("KEY_URL", "https://portal.example/bai-viet/ds-vi-pham-cham-dut-hop-dong");
                intent.putExtra("KEY_TITLE", getString(R.string.list_terminal_contract));
                startActivity(intent);
                break;
            case ANALYZE_ORDER:
                // The target activity's own static launcher builds the intent here.
                AnalyzeOrderActivity.startActivity(this);
                break;
            case FEED_BACK:
                intent = new Intent(this, ArticleActivity.class);
                intent.putExtra("KEY_SLUG", Constance.TYPE_SLUG.FEED_BACK.ordinal());
                startActivity(intent);
                break;
            case LOGOUT:
                // Logout clears the saved preferences (including USER_TYPE, which initDrawer
                // reads), then the cart and import range held in AppCache. It then opens login
                // with the task cleared, so back cannot return to signed-in screens.
                MainApplication.getAppComponent().getSharePreManager().clearPrefs();
                AppCache.getInstance().clearCart();
                AppCache.getInstance().clearImportRange();
                intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }

    }
}
