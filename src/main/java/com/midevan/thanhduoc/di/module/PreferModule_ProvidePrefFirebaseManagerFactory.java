/*
 * Supplies SharePrefFirebase by fetching a SharedPreferences from its provider and passing it to
 * PreferModule.providePrefFirebaseManager. The provider's type alone does not tell the two
 * SharedPreferences bindings apart. The component's wiring, which hands it the "fb_prefs"
 * provider, decides which file is used.
 */
package com.midevan.thanhduoc.di.module;

import android.content.SharedPreferences;

import com.midevan.thanhduoc.data.local.share_pre.SharePrefFirebase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferModule_ProvidePrefFirebaseManagerFactory
    implements Factory<SharePrefFirebase> {
  private final PreferModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferModule_ProvidePrefFirebaseManagerFactory(
      PreferModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Each call builds a new SharePrefFirebase around whatever SharedPreferences the provider
   * yields. The component's DoubleCheck wrapper makes this happen only once.
   */
  @Override
  public SharePrefFirebase get() {
    return providePrefFirebaseManager(module, sharedPreferencesProvider.get());
  }

  public static PreferModule_ProvidePrefFirebaseManagerFactory create(
      PreferModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferModule_ProvidePrefFirebaseManagerFactory(module, sharedPreferencesProvider);
  }

  /**
   * Proxies a call to moduleImplementation.providePrefFirebaseManager(sharedPref) and returns the non-null result.
   */
  public static SharePrefFirebase providePrefFirebaseManager(
      PreferModule instance, SharedPreferences sharedPref) {
    return Preconditions.checkNotNull(
        instance.providePrefFirebaseManager(sharedPref),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
