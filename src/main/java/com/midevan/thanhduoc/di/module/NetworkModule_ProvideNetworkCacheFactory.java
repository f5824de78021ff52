/*
 * Supplies the OkHttp Cache by fetching the Application from its provider and passing it to
 * NetworkModule.provideNetworkCache. The result feeds the OkHttpClient factory.
 */
package com.midevan.thanhduoc.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvideNetworkCacheFactory implements Factory<Cache> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideNetworkCacheFactory(
      NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call fetches the Application and asks the module again. Keeping a single Cache comes from
   * the DoubleCheck wrapper the component places around this factory.
   */
  @Override
  public Cache get() {
    return provideNetworkCache(module, applicationProvider.get());
  }

  /**
   * No work happens at creation; the Application is fetched only in get().
   */
  public static NetworkModule_ProvideNetworkCacheFactory create(
      NetworkModule module, Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideNetworkCacheFactory(module, applicationProvider);
  }

  /**
   * Proxies a call to moduleImplementation.provideNetworkCache(application) and returns the non-null result.
   */
  public static Cache provideNetworkCache(NetworkModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideNetworkCache(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
