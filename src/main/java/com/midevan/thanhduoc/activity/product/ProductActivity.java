/*
 * Hosts the product screens under a toolbar, keeps the toolbar title in step with the fragment
 * back stack and offers an import-range picker to collaborator accounts. Titles are pushed in
 * startFragment, trimmed in onBackStackChanged and saved across recreation. The range list comes
 * from AppCache's live data. Picking a range stores it in AppCache, notifies ImportRangeRepository
 * observers and refetches the cart. The product list is the root fragment and is never on the back
 * stack.
 */
package com.midevan.thanhduoc.activity.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.HomeActivity;
import com.midevan.thanhduoc.activity.cart.CartActivity;
import com.midevan.thanhduoc.activity.ctv.AccountInfoActivity;
import com.midevan.thanhduoc.activity.drawer.DrawerActivity;
import com.midevan.thanhduoc.activity.notification.NotificationActivity;
import com.midevan.thanhduoc.activity.product.list.ProductListUpdateFragment;
import com.midevan.thanhduoc.activity.product.observer.ImportRangeRepository;
import com.midevan.thanhduoc.base.type.TypeViewInfo;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.custom_view.AdapterSpinnerRange;
import com.midevan.thanhduoc.custom_view.CustomToolbar;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.response.cart.AllCartItemResponse;
import com.midevan.thanhduoc.model.ImportRangeItem;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends DrawerActivity {
    private CustomToolbar customToolbar;
    private TextView tvTitle;
    private Spinner spRange;
    private AdapterSpinnerRange adapterRange;
    // titles of the fragments on the back stack, so that going back restores the title
    private final List<String> titles = new ArrayList<>();
    private static final String KEY_TITLES = "KEY_TITLES";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initRangePicker();
        getSupportFragmentManager().addOnBackStackChangedListener(this::onBackStackChanged);
        // Only a fresh start adds the root list. After recreation the fragment manager restores
        // the fragments, so only the titles are read back and the top entry's title is shown.
        if (savedInstanceState == null) {
            super.startFragment("", R.id.frm_layout, false,
                    ProductListUpdateFragment.createInstance(), ProductListUpdateFragment.TAG);
        } else {
            titles.addAll(savedInstanceState.getStringArrayList(KEY_TITLES));
            setTitleToolbar(titles.isEmpty() ? "" : titles.get(titles.size() - 1));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(KEY_TITLES, new ArrayList<>(titles));
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        spRange = findViewById(R.id.sp_range);
        customToolbar = findViewById(R.id.cus_toolbar);
        customToolbar.attachEvent(this);
        customToolbar.setVisibilityMember(getUserType());
        customToolbar.setEventClick(new CustomToolbar.OnItemClickListener() {
            @Override
            public void onClickDrawer() {
                Intent intent = new Intent(ProductActivity.this, HomeActivity.class);
                startActivity(intent);
            }

            @Override
            public void onClickMember(int typeAccount) {
                Intent intent = new Intent(ProductActivity.this, AccountInfoActivity.class);
                // Admin and collaborator accounts get TYPE_VIEW_INFO BOTH; every other account
                // type gets INFO.
                if (typeAccount == UserType.ADMIN || typeAccount == UserType.CTV)
                    intent.putExtra("TYPE_VIEW_INFO", TypeViewInfo.BOTH);
                else
                    intent.putExtra("TYPE_VIEW_INFO", TypeViewInfo.INFO);
                startActivity(intent);
            }

            @Override
            public void onClickNotify() {
                startActivity(new Intent(ProductActivity.this, NotificationActivity.class));
            }

            @Override
            public void onClickImageLogo() {
                // back to the product list
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            @Override
            public void onClickCart() {
                startActivity(new Intent(ProductActivity.this, CartActivity.class));
            }
        });
        setTitleToolbar("");
    }

    /**
     * Import-range picker, for collaborators only: they must pick a range before ordering.
     */
    private void initRangePicker() {
        // Other account types never see the picker: adapterRange stays null and the live data is
        // not observed, so showRanges and onRangeSelected run only for collaborators.
        if (getUserType() != UserType.CTV) {
            spRange.setVisibility(View.GONE);
            return;
        }
        spRange.setVisibility(View.VISIBLE);
        adapterRange = new AdapterSpinnerRange(this, R.layout.item_spinner2, new ArrayList<>()) {
            @Override
            public boolean areAllItemsEnabled() {
                // Returning false makes the spinner consult isEnabled row by row, so the
                // placeholder and disabled ranges cannot be picked; getDropDownView also dims them
                // to 40% opacity.
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return isSelectable(getList().get(position));
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View row = super.getDropDownView(position, convertView, parent);
                row.setAlpha(isSelectable(getList().get(position)) ? 1f : 0.4f);
                return row;
            }
        };
        spRange.setAdapter(adapterRange);
        spRange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                onRangeSelected(adapterRange.getList().get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Tied to this activity's lifecycle; each new list rebuilds the picker's rows.
        AppCache.getInstance().getListImportRangeLive().observe(this, this::showRanges);
    }

    private boolean isSelectable(ImportRangeItem item) {
        // id -1 is the "Chọn hạn mức" placeholder
        return item.getId() != -1 && !item.isDisable;
    }

    /**
     * Builds the rows as an optional placeholder followed by the ranges, then selects the row
     * whose id equals the current range, or row 0 if none does. Example: with no current range and
     * ranges 5 and 7, the rows are [placeholder, 5, 7] and row 0 is selected; with current 7 as a
     * known range, the rows are [5, 7] and row 1 is selected. A null list is ignored.
     */
    private void showRanges(List<ImportRangeItem> ranges) {
        if (ranges == null) return;
        Integer current = AppCache.getInstance().getCurrentImportRange();
        List<ImportRangeItem> items = new ArrayList<>();
        if (current == null || AppCache.getInstance().getImportById(current).getId() == -1) {
            items.add(new ImportRangeItem());
        }
        items.addAll(ranges);
        adapterRange.setList(items);
        int selected = 0;
        for (int i = 0; i < items.size(); i++) {
            if (current != null && items.get(i).getId() == current) {
                selected = i;
                break;
            }
        }
        // Passing false skips the selection animation. If this fires onItemSelected for the
        // placeholder or for the current range, onRangeSelected ignores it.
        spRange.setSelection(selected, false);
    }

    /**
     * Does nothing for rows that cannot be selected or when the current range is picked again.
     * Otherwise it stores the new range id in AppCache before notifying observers and refetching
     * the cart.
     */
    private void onRangeSelected(ImportRangeItem item) {
        if (!isSelectable(item)) return;
        Integer current = AppCache.getInstance().getCurrentImportRange();
        if (current != null && current == item.getId()) return;

        AppCache.getInstance().setCurrentImportRange(item.getId());
        ImportRangeRepository.getInstance().notifyObservers(item);
        // the cart is kept per range
        MainApplication.getAppComponent().getApiManager().getAllItemInCart(new ApiCallback<AllCartItemResponse>() {
            @Override
            public void success(AllCartItemResponse response) {
            }

            @Override
            public void fail(ANError anError) {
                Log.e("getAllItemInCart", anError.getMessage());
            }
        });
    }

    public void setTitleToolbar(String title) {
        tvTitle.setText(title);
        // An empty title hides the text view instead of leaving a blank space.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * A title is recorded only for back-stack entries, so titles[i] belongs to entry i. With
     * showTitle false an empty string is stored, so returning to that screen keeps the title
     * hidden.
     */
    public void startFragment(String title, boolean addToBackStack, Fragment f, String tag, boolean showTitle) {
        super.startFragment(title, R.id.frm_layout, addToBackStack, f, tag);
        if (addToBackStack) {
            titles.add(showTitle ? title : "");
        }
        setTitleToolbar(showTitle ? title : "");
    }

    /**
     * A push never makes titles longer than the stack, so it changes nothing here. A pop trims
     * titles to the stack size and shows the new top title, or none at the root. Example: with
     * titles [A, B], one pop gives count 1, titles [A] and title A; the logo's pop-all gives count
     * 0 and an empty title.
     */
    private void onBackStackChanged() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (titles.size() <= count) return;
        while (titles.size() > count) {
            titles.remove(titles.size() - 1);
        }
        setTitleToolbar(count == 0 ? "" : titles.get(count - 1));
    }

    @Override
    protected void onDestroy() {
        customToolbar.detachEvent();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product;
    }
}
