/*
 * Shows usage instructions for a Product passed in the launching Intent under the key "data".
 * onCreate reads the product and closes the screen if it is absent. Otherwise it inflates the
 * layout, looks up the views and fills them. Tapping the video row opens the product's video URL
 * through an ACTION_VIEW intent.
 */
package com.midevan.thanhduoc.activity.guide_detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.custom_view.CustomToolbarTitle;
import com.midevan.thanhduoc.model.Product;

public class GuideDetailActivity extends BaseActivity implements View.OnClickListener {

    private CustomToolbarTitle customToolbarTitle;
    private TextView tvGuide, tvTitle;
    private RelativeLayout rltYoutube;
    private Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getSerializableExtra("data") != null){
            product = (Product) getIntent().getSerializableExtra("data");
        }
        // Finishing before setContentView stops findView and initData from running without a
        // product, since both dereference it.
        if (product == null){
            finish();
            return;
        }
        setContentView(R.layout.activity_guide_detail);
        findView();
        initData();
    }

    private void initData(){
        customToolbarTitle.setListener(new CustomToolbarTitle.OnClickBackListener() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }
        });
        tvTitle.setText(String.format("Cách sử dụng %s:", product.getName()));
        // The content string is parsed as HTML, so markup tags in it become styled text instead of
        // appearing literally.
        tvGuide.setText(Html.fromHtml(product.getContentEn()));
    }


    private void findView(){
        customToolbarTitle = findViewById(R.id.cus_bar_title);
        tvGuide = findViewById(R.id.tv_guide);
        tvTitle = findViewById(R.id.tv_title_guide);
        rltYoutube = findViewById(R.id.ll_video_guide);
        rltYoutube.setOnClickListener(GuideDetailActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_video_guide:
                // ACTION_VIEW hands the parsed URL to whichever installed app handles its scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(product.getVideoUrl())));
                break;
        }
    }
}
