/*
 * Shows a splash layout, waits two seconds, then routes the user from the stored IS_LOGIN flag. A
 * logged-in user goes to the product screen. AppCache is initialised, and the cart items and
 * import range are fetched in the background. Otherwise the login screen opens. The splash
 * finishes in both cases, so the fetch callbacks write only into the AppCache singleton, not into
 * this activity. onDestroy removes the pending runnable, so leaving during the delay launches
 * nothing.
 */
package com.midevan.thanhduoc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.R;
import com.midevan.thanhduoc.activity.login.LoginActivity;
import com.midevan.thanhduoc.activity.product.ProductActivity;
import com.midevan.thanhduoc.base.BaseActivity;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.data.rest.network.ANError;
import com.midevan.thanhduoc.data.rest.network.ApiCallback;
import com.midevan.thanhduoc.data.rest.response.ImportRangeResponse;
import com.midevan.thanhduoc.data.rest.response.cart.AllCartItemResponse;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {
    /**
     * Delay in milliseconds before activityStart runs.
     */
    private static final int TIME_DELAYED = 2000;
    private Handler handler;
    /**
     * Supplies the context for the two launch intents in activityStart.
     */
    private WeakReference<Context> weakReference;
    private Runnable activityStart = new Runnable() {
        @Override
        public void run() {
            if (MainApplication.getAppComponent().getSharePreManager().get("IS_LOGIN", Boolean.class)) {
                startActivity(new Intent(weakReference.get(), ProductActivity.class));
                // AppCache is initialised before the two requests below, whose callbacks write
                // into it.
                AppCache.getInstance().init();
                // get existed items in cart
                MainApplication.getAppComponent().getApiManager().getAllItemInCart(new ApiCallback<AllCartItemResponse>() {

                    @Override
                    public void success(AllCartItemResponse allCartItemResponse) {
                        // The request is sent after the product screen has started, so the items
                        // reach the cache whenever the response arrives. A failure is only logged.
                        AppCache.getInstance().addExistedItems(allCartItemResponse);
                    }

                    @Override
                    public void fail(ANError anError) {
                        Log.e("getAllItemInCart", anError.getMessage());
                    }

                });
                //get import range
                MainApplication.getAppComponent().getApiManager().getImportRange(new ApiCallback<ImportRangeResponse>() {
                    @Override
                    public void success(ImportRangeResponse importRangeResponse) {
                        AppCache.getInstance().setListImportRange(importRangeResponse.getImportRangeItems());
                    }

                    @Override
                    public void fail(ANError anError) {
                        Log.e("getImportRange", anError.getMessage());
                    }
                });
            } else {
                startActivity(new Intent(weakReference.get(), LoginActivity.class));
            }
            // Finishing here removes the splash from the back stack in both branches.
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // With no argument, the Handler is bound to the looper of the thread that creates it, here
        // the UI thread.
        handler = new Handler();
        weakReference = new WeakReference<>(this);
        handler.postDelayed(activityStart, TIME_DELAYED);

    }

    @Override
    protected void onDestroy() {
        // Removing the callback before clearing the handler stops a pending launch after the
        // splash is destroyed.
        handler.removeCallbacks(activityStart);
        handler = null;
        super.onDestroy();
    }
}
