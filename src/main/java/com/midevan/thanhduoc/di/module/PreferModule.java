/*
 * Declares the preference storage bindings: two SharedPreferences files, told apart by @Named,
 * each wrapped by its own manager. The "default" file backs SharePreManager and the private
 * "fb_prefs" file backs SharePrefFirebase. @Singleton keeps one of each per component.
 */
package com.midevan.thanhduoc.di.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.midevan.thanhduoc.data.local.share_pre.SharePreManager;
import com.midevan.thanhduoc.data.local.share_pre.SharePrefFirebase;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class PreferModule {

    @Provides
    @Named("default")
    @Singleton
    SharedPreferences providesSharedPreferences(Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    /**
     * Kept in a separate file from the default preferences, so its keys cannot collide with
     * SharePreManager's.
     */
    @Provides
    @Named("firebase")
    @Singleton
    SharedPreferences providesFirebaseSharedPref(Application application) {
        return application.getSharedPreferences("fb_prefs", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    SharePreManager providePreferManager(@Named("default") SharedPreferences sharedPreferences) {
        return new SharePreManager(sharedPreferences);
    }

    @Provides
    @Singleton
    SharePrefFirebase providePrefFirebaseManager(@Named("firebase") SharedPreferences sharedPref) {
        return new SharePrefFirebase(sharedPref);
    }
}
