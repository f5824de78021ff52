/*
 * Supplies SharePreManager by fetching the default SharedPreferences from its provider and passing
 * it to PreferModule.providePreferManager. The component shares the resulting instance between
 * ApiManager, its getSharePreManager() accessor and the MainApplication member it injects.
 */
package com.midevan.thanhduoc.di.module;

import android.content.SharedPreferences;

import com.midevan.thanhduoc.data.local.share_pre.SharePreManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferModule_ProvidePreferManagerFactory implements Factory<SharePreManager> {
  private final PreferModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PreferModule_ProvidePreferManagerFactory(
      PreferModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Without the component's DoubleCheck wrapper, each call would create a new SharePreManager,
   * each wrapping whatever SharedPreferences the provider returns.
   */
  @Override
  public SharePreManager get() {
    return providePreferManager(module, sharedPreferencesProvider.get());
  }

  /**
   * No preferences are opened at creation; the provider is first read in get().
   */
  public static PreferModule_ProvidePreferManagerFactory create(
      PreferModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PreferModule_ProvidePreferManagerFactory(module, sharedPreferencesProvider);
  }

  /**
   * Proxies a call to moduleImplementation.providePreferManager(sharedPreferences) and returns the non-null result.
   */
  public static SharePreManager providePreferManager(
      PreferModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(
        instance.providePreferManager(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
