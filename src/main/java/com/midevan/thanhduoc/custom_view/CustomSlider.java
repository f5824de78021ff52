/*
 * Frame that fills itself with a HackyViewPager made in code and gives it a ViewPagerPhotoAdapter
 * over a list of URLs. Each initViewPagerBanner call replaces the adapter, so calling it again
 * swaps the whole set of pages.
 */
package com.midevan.thanhduoc.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.midevan.thanhduoc.activity.product.list.ViewPagerPhotoAdapter;

import java.util.List;

/**
 * Banner slider: a pager of images.
 */
public class CustomSlider extends FrameLayout {
    private final HackyViewPager viewPager;

    public CustomSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new HackyViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initViewPagerBanner(List<String> urls) {
        viewPager.setAdapter(new ViewPagerPhotoAdapter(getContext(), urls));
    }
}
