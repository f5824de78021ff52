/*
 * Pages a list of image URLs in a ViewPager, inflating one banner view per page and loading its
 * image into it. Each page's view is also the key object PagerAdapter tracks, so isViewFromObject
 * compares identity and destroyItem removes that same view.
 */
package com.midevan.thanhduoc.activity.product.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.cache.ImageLoader;

import java.util.List;

public class ViewPagerPhotoAdapter extends PagerAdapter {
    private Context context;
    private List<String> images;

    public ViewPagerPhotoAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // Page count comes straight from the list size, so the list must be non-null.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        // Without an inflater service, null is returned and no page view is added.
        if (layoutInflater != null) {
            // Inflated without a parent and then added to the container by hand, since
            // instantiateItem must attach its own view.
            view = layoutInflater.inflate(R.layout.item_banner_home, null);
            ImageView imgPhoto = view.findViewById(R.id.imgPhoto);
            ImageLoader.load(images.get(position), 0, 0, imgPhoto);
            ((ViewPager) container).addView(view, 0);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
