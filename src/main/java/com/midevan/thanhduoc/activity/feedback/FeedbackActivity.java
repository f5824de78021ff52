/*
 * Shows a feedback screen whose only behaviour is sending the custom toolbar's back tap to normal
 * back navigation.
 */
package com.midevan.thanhduoc.activity.feedback;

import android.os.Bundle;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;

public class FeedbackActivity extends BaseActivity {

    private CustomToolbarTitle customToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // initView must run after setContentView, because findViewById only finds views in the
        // inflated layout.
        initView();
    }

    private void initView(){
        customToolbarTitle = findViewById(R.id.cus_toolbar_title);
        customToolbarTitle.setListener(new CustomToolbarTitle.OnClickBackListener() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }
        });

    }
}
