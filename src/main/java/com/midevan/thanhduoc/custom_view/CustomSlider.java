package com.midevan.thanhduoc.custom_view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.midevan.thanhduoc.activity.product.list.ViewPagerPhotoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner slider: a pager of images that moves to the next one every few seconds while shown.
 */
public class CustomSlider extends FrameLayout {
    private static final long AUTO_SCROLL_DELAY = 5000;

    private final HackyViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
                handler.postDelayed(this, AUTO_SCROLL_DELAY);
            }
        }
    };

    public CustomSlider(Context context) {
        this(context, null);
    }

    public CustomSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new HackyViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initViewPagerBanner(List<String> urls) {
        List<String> images = urls == null ? new ArrayList<>() : new ArrayList<>(urls);
        viewPager.setAdapter(new ViewPagerPhotoAdapter(getContext(), images));
        restartAutoScroll();
    }

    private void restartAutoScroll() {
        handler.removeCallbacks(autoScroll);
        if (isAttachedToWindow()) {
            handler.postDelayed(autoScroll, AUTO_SCROLL_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
