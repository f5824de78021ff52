/*
 * Supplies ApiManager instances to the object graph. It pulls an ApiServices and a SharePreManager
 * from their providers and passes them to ApiModule.provideApiManager. The component wraps this
 * factory in DoubleCheck, so its get() runs once per component. Used on its own, every get() would
 * build a new ApiManager.
 */
package com.midevan.thanhduoc.di.module;

import com.midevan.thanhduoc.data.local.share_pre.SharePreManager;
import com.midevan.thanhduoc.data.rest.ApiManager;
import com.midevan.thanhduoc.data.rest.ApiServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideApiManagerFactory implements Factory<ApiManager> {
  private final ApiModule module;

  private final Provider<ApiServices> apiServicesProvider;

  private final Provider<SharePreManager> sharePreManagerProvider;

  public ApiModule_ProvideApiManagerFactory(
      ApiModule module,
      Provider<ApiServices> apiServicesProvider,
      Provider<SharePreManager> sharePreManagerProvider) {
    this.module = module;
    this.apiServicesProvider = apiServicesProvider;
    this.sharePreManagerProvider = sharePreManagerProvider;
  }

  /**
   * Resolves both dependencies at call time, so their providers may themselves build ApiServices
   * and SharePreManager on first use.
   */
  @Override
  public ApiManager get() {
    return provideApiManager(module, apiServicesProvider.get(), sharePreManagerProvider.get());
  }

  /**
   * Only stores the references; nothing is resolved until get().
   */
  public static ApiModule_ProvideApiManagerFactory create(
      ApiModule module,
      Provider<ApiServices> apiServicesProvider,
      Provider<SharePreManager> sharePreManagerProvider) {
    return new ApiModule_ProvideApiManagerFactory(
        module, apiServicesProvider, sharePreManagerProvider);
  }

  /**
   * Proxies a call to moduleImplementation.provideApiManager(apiService, sharedPreferenceManager) and returns the non-null result.
   */
  public static ApiManager provideApiManager(
      ApiModule instance, ApiServices apiService, SharePreManager sharedPreferenceManager) {
    return Preconditions.checkNotNull(
        instance.provideApiManager(apiService, sharedPreferenceManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
