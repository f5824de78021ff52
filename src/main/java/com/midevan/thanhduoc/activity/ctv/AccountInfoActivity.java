/*
 * Shows personal info, collaborator management, or both as two tabs in a ViewPager, chosen by an
 * int extra, and hands the latest User back to the caller. onCreate reads the User and view type
 * from the launching intent, initView finds the widgets, and initData builds the pager adapter,
 * title and tab listeners. Screens pushed through startFragment go into a separate container and
 * hide the tabs. onBackPressed restores the title and tabs and returns the User last reported
 * through onInfoChange.
 */
package com.midevan.thanhduoc.activity.ctv;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.ctv.detail.personal.PersonalInfoFragment;
import com.midevan.thanhduoc.activity.ctv.management.ManagementCTVFragment;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.base.type.TypeViewInfo;
import com.midevan.thanhduoc.base.type.UserType;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;
import com.midevan.thanhduoc.model.User;

public class AccountInfoActivity extends BaseActivity implements PersonalInfoFragment.OnUserStatusChange {

    /**
     * Key under which a serialized User travels, both in the launching intent and in the result
     * set by onBackPressed.
     */
    public static final String USER_ID = "USER_ID";
    /**
     * Key of the int extra that selects the TypeViewInfo layout; when it is absent, INFO is used.
     */
    public static final String TYPE_VIEW_INFO = "TYPE_VIEW_INFO";
    ViewPager viewPager;
    TextView tvPersonalInfo;
    TextView tvOtherInfo;
    CustomToolbarTitle customToolbarTitle;
    AccountInfoPagerAdapter accountInfoPagerAdapter;
    private PersonalInfoFragment personalInfoFragment;
    /**
     * Title of the top-level pager, reapplied by onBackPressed when leaving a detail screen; it
     * stays null if typeView matches no case.
     */
    String titleDefault;
    private ManagementCTVFragment managementCTVFragment;
    /**
     * Last known User; when it is non-null, onBackPressed returns it with RESULT_OK.
     */
    private User ctv;
    private int typeView = TypeViewInfo.INFO;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        // getSerializableExtra yields null when the caller sent no User, and in that case no
        // result is set on back.
        ctv = (User) getIntent().getSerializableExtra(USER_ID);
        typeView = getIntent().getIntExtra(TYPE_VIEW_INFO, TypeViewInfo.INFO);
        // initView must run first because initData uses the views it finds.
        initView();
        initData();
    }

    private void initData() {
        tvPersonalInfo.setVisibility(View.GONE);
        tvOtherInfo.setVisibility(View.GONE);
        accountInfoPagerAdapter = new AccountInfoPagerAdapter(getSupportFragmentManager());
        // 0: personal info only, 1: collaborator management only, 2: both as tabs
        switch (typeView) {
            case TypeViewInfo.INFO:
                personalInfoFragment = PersonalInfoFragment.createInstanceMyInfo();
                accountInfoPagerAdapter.addFragment(personalInfoFragment);
                titleDefault = getString(R.string.personal_info);
                break;
            case TypeViewInfo.MANAGER:
                managementCTVFragment = new ManagementCTVFragment();
                accountInfoPagerAdapter.addFragment(managementCTVFragment);
                titleDefault = getString(R.string.manager_ctv);
                break;
            case TypeViewInfo.BOTH:
                personalInfoFragment = PersonalInfoFragment.createInstanceMyInfo();
                managementCTVFragment = new ManagementCTVFragment();
                accountInfoPagerAdapter.addFragment(personalInfoFragment);
                accountInfoPagerAdapter.addFragment(managementCTVFragment);
                titleDefault = getString(R.string.info_title);
                // Admins see the second tab relabelled with dis_title; other users keep the
                // layout's text.
                if (getUserType() == UserType.ADMIN){
                    tvOtherInfo.setText(R.string.dis_title);
                }
                tvPersonalInfo.setVisibility(View.VISIBLE);
                tvOtherInfo.setVisibility(View.VISIBLE);
                // These listeners replace the ones set in initView, because a view keeps only its
                // last click listener; each moves the pager and highlights the tapped label.
                tvPersonalInfo.setOnClickListener(view -> {
                    viewPager.setCurrentItem(0);
                    tvPersonalInfo.setTextColor(getResources().getColor(R.color.text_select_color));
                    tvOtherInfo.setTextColor(getResources().getColor(R.color.black));
                });
                tvOtherInfo.setOnClickListener(view -> {
                    viewPager.setCurrentItem(1);
                    tvPersonalInfo.setTextColor(getResources().getColor(R.color.black));
                    tvOtherInfo.setTextColor(getResources().getColor(R.color.text_select_color));
                });
                break;
        }
        customToolbarTitle.setTitle(titleDefault);
        // The page count minus one keeps every page alive. With both tabs it is 1, so switching
        // tabs does not recreate the other fragment. With one page it is 0, which ViewPager raises
        // to its minimum of 1.
        viewPager.setOffscreenPageLimit(accountInfoPagerAdapter.getCount() - 1);
        viewPager.setAdapter(accountInfoPagerAdapter);
        // The toolbar back arrow goes through onBackPressed, so it sets the result and restores
        // the tabs just like the system back key.
        customToolbarTitle.setListener(this::onBackPressed);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        tvPersonalInfo = findViewById(R.id.tv_personal_info);
        tvOtherInfo = findViewById(R.id.tv_other_info);
        viewPager = findViewById(R.id.view_pager);
        customToolbarTitle = findViewById(R.id.cus_bar_title);
        tvOtherInfo.setOnClickListener(view -> onChooseViewPager(1));
        tvPersonalInfo.setOnClickListener(view -> onChooseViewPager(2));
    }

    /**
     * Tab 1 highlights the personal label and shows page 0; any other value highlights the other
     * label and shows page 1.
     */
    private void onChooseViewPager(int tabIndex) {
        if (tabIndex == 1) {
            tvPersonalInfo.setTextColor(getResources().getColor(R.color.text_select_color));
            tvOtherInfo.setTextColor(getResources().getColor(R.color.black));
            viewPager.setCurrentItem(0);
        } else {
            tvOtherInfo.setTextColor(getResources().getColor(R.color.text_select_color));
            tvPersonalInfo.setTextColor(getResources().getColor(R.color.black));
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected boolean viewHasContainEditText() {
        return true;
    }

    /**
     * Callback of PersonalInfoFragment.OnUserStatusChange; the new User is stored so that
     * onBackPressed hands it back to the caller.
     */
    @Override
    public void onInfoChange(User ctv) {
        this.ctv = ctv;
    }

    /**
     * Detail screens go into container_detail rather than the pager, so the tabs are hidden and
     * the toolbar takes the detail's title; onBackPressed undoes both.
     */
    public void startFragment(String title, boolean addToBackStack, Fragment fragment, String tag) {
        tvPersonalInfo.setVisibility(View.GONE);
        tvOtherInfo.setVisibility(View.GONE);
        super.startFragment(title, R.id.container_detail, addToBackStack, fragment, tag);
        customToolbarTitle.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // setResult has to come before super.onBackPressed, which finishes the activity when no
        // fragment is left to pop.
        if (ctv != null) {
            Intent intent = new Intent();
            intent.putExtra(USER_ID, ctv);
            setResult(RESULT_OK, intent);
        }

        // With one detail pushed the count is 1, so the pager title and, for BOTH, the tabs come
        // back before super pops it; with 0 the activity finishes anyway.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {   // the last detail is popped below
            customToolbarTitle.setTitle(titleDefault);
            if (typeView == TypeViewInfo.BOTH) {
                tvPersonalInfo.setVisibility(View.VISIBLE);
                tvOtherInfo.setVisibility(View.VISIBLE);
            }
        }
        super.onBackPressed();
    }

    /**
     * Pager adapter backed by a SparseArray keyed by page position; addFragment appends at key
     * size(), so the first fragment added becomes page 0 and the second page 1.
     */
    private class AccountInfoPagerAdapter extends FragmentStatePagerAdapter {
        private SparseArray<Fragment> mFragments = new SparseArray<>();

        public AccountInfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a restored fragment instead of the one added, so the map
            // is updated to the instance actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Returns the fragment held at the given position.
         *
         * @param position position of wanted fragment.
         * @return {@link Fragment}
         */
        Fragment getFragment(int position) {
            return mFragments.get(position);
        }

        void addFragment(Fragment fragment) {
            mFragments.put(mFragments.size(), fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }
    }
}
