/*
 * Builds the app-wide Dagger component once at startup, then injects this application's preference
 * manager from it. It also registers a receiver for the session-expiry broadcast. When that
 * broadcast arrives, the receiver wipes stored preferences and the cart cache, shows a toast and
 * restarts the task at the login screen. Other classes reach the object graph through the static
 * getAppComponent, which returns null until onCreate has run.
 */
package com.midevan.thanhduoc;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.midevan.thanhduoc.activity.login.LoginActivity;
import com.midevan.thanhduoc.cache.AppCache;
import com.midevan.thanhduoc.data.local.share_pre.SharePreManager;
import com.midevan.thanhduoc.di.component.ApplicationComponent;
import com.midevan.thanhduoc.di.component.DaggerApplicationComponent;
import com.midevan.thanhduoc.di.module.ApiModule;
import com.midevan.thanhduoc.di.module.ApplicationModule;
import com.midevan.thanhduoc.di.module.NetworkModule;
import com.midevan.thanhduoc.di.module.PreferModule;

import javax.inject.Inject;

public class MainApplication extends Application {

    @Inject
    public SharePreManager sharePreManager;


    private static ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationComponent = DaggerApplicationComponent.builder().
                applicationModule(new ApplicationModule(this)).apiModule(new ApiModule())
                .networkModule(new NetworkModule()).preferModule(new PreferModule()).build();
        // Injection must happen before the receiver is registered, because onReceive uses
        // sharePreManager.
        applicationComponent.inject(this);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action; the app's own code
        // can still send it.
        ContextCompat.registerReceiver(this, tokenReceiver,
                new IntentFilter("com.thanhduoc.broadcast_token"), ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void onTerminate() {
        // Android does not call onTerminate on real devices, so in practice the receiver stays
        // registered for the life of the process.
        unregisterReceiver(tokenReceiver);
        super.onTerminate();
    }

    private BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with a null action is ignored.
            if (intent.getAction() != null && intent.getAction()
                    .equals("com.thanhduoc.broadcast_token")) {
                sharePreManager.clearPrefs();
                AppCache.getInstance().clearCart();
                Toast.makeText(context, "Session h\u1ebft h\u1ea1n, \u0111\u0103ng nh\u1eadp l\u1ea1i...", Toast.LENGTH_SHORT).show();
                Intent goToLoginIntent = new Intent(MainApplication.this, LoginActivity.class);
                // NEW_TASK is needed because this runs against the application context. CLEAR_TASK
                // drops every screen of the expired session, so back cannot return to them.
                goToLoginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goToLoginIntent);
            }
        }
    };

    /**
     * The component is stored in a static field, so callers that run before onCreate get null.
     */
    public static ApplicationComponent getAppComponent() {
        return applicationComponent;
    }

}
