/*
 * Dagger members injector that assigns MainApplication's sharePreManager field by direct
 * assignment, which is why that field is public. injectMembers takes a fresh value from the
 * provider on each call. The static injectSharePreManager lets the component set the field with an
 * instance it already holds.
 */
package com.midevan.thanhduoc;

import com.midevan.thanhduoc.data.local.share_pre.SharePreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  private final Provider<SharePreManager> sharePreManagerProvider;

  public MainApplication_MembersInjector(Provider<SharePreManager> sharePreManagerProvider) {
    this.sharePreManagerProvider = sharePreManagerProvider;
  }

  public static MembersInjector<MainApplication> create(
      Provider<SharePreManager> sharePreManagerProvider) {
    return new MainApplication_MembersInjector(sharePreManagerProvider);
  }

  @Override
  public void injectMembers(MainApplication instance) {
    injectSharePreManager(instance, sharePreManagerProvider.get());
  }

  public static void injectSharePreManager(
      MainApplication instance, SharePreManager sharePreManager) {
    instance.sharePreManager = sharePreManager;
  }
}
