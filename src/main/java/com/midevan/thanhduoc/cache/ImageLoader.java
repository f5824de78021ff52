/*
 * Static helpers that load images into an ImageView through Glide, each decoding as a bitmap,
 * center-cropping and caching the decoded resource on disk. The overloads differ by source (web
 * string, drawable id, Uri) and by how they treat a null or empty string.
 */
package com.midevan.thanhduoc.cache;

import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static void load(String url, int placeholder, int error, ImageView imageView) {
        // A null or empty url skips Glide and shows the placeholder resource directly.
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(placeholder);

        } else {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(placeholder)
                    .error(error)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .format(DecodeFormat.PREFER_ARGB_8888);
            // Glide.with on the view's context ties the request to that context's lifecycle, and
            // into() replaces any earlier request on the same view.
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .apply(options)
                    .load(url)
                    .into(imageView);

        }


    }

    /**
     * Loads a drawable resource id with the same crop and format, but with no placeholder or error
     * image.
     */
    public static void load(int res, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .format(DecodeFormat.PREFER_ARGB_8888);

        Glide.with(imageView.getContext())
                .asBitmap()
                .apply(options)
                .load(res)
                .into(imageView);

    }

    public static void load(String url, ImageView imageView) {
        // On a null or empty url nothing happens, so the view keeps whatever image it already
        // shows.
        if (url != null && !url.isEmpty()) {
            Log.e("url", url);
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .apply(options)
                    .load(url)
                    .into(imageView);

        }
    }

    /**
     * Loads from a Uri with no null check and no placeholder, and leaves the decode format at
     * Glide's default.
     */
    public static void load(Uri url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(imageView.getContext())
                .asBitmap()
                .apply(options)
                .load(url)
                .into(imageView);
    }
}
