/*
 * Supplies the OkHttpClient by fetching the Cache and the user-agent string from their providers
 * and handing both to NetworkModule.provideOkhttpClient. The Retrofit factory consumes the client
 * it yields.
 */
package com.midevan.thanhduoc.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkhttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<String> userAgentProvider;

  public NetworkModule_ProvideOkhttpClientFactory(
      NetworkModule module,
      Provider<Cache> cacheProvider,
      Provider<String> userAgentProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.userAgentProvider = userAgentProvider;
  }

  /**
   * cacheProvider is read before userAgentProvider, so on the first call the cache is built first.
   * Both come from the component's DoubleCheck-wrapped providers, so later calls reuse them.
   */
  @Override
  public OkHttpClient get() {
    return provideOkhttpClient(module, cacheProvider.get(), userAgentProvider.get());
  }

  /**
   * Stores the three references without resolving any of them.
   */
  public static NetworkModule_ProvideOkhttpClientFactory create(
      NetworkModule module, Provider<Cache> cacheProvider, Provider<String> userAgentProvider) {
    return new NetworkModule_ProvideOkhttpClientFactory(module, cacheProvider, userAgentProvider);
  }

  /**
   * Proxies a call to moduleImplementation.provideOkhttpClient(cache, userAgent) and returns the non-null result.
   */
  public static OkHttpClient provideOkhttpClient(
      NetworkModule instance, Cache cache, String userAgent) {
    return Preconditions.checkNotNull(
        instance.provideOkhttpClient(cache, userAgent),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
