/*
 * Supplies the Retrofit instance by combining the base URL, Gson and OkHttpClient from three
 * providers through NetworkModule.provideRetrofit. The component passes this factory's
 * DoubleCheck-wrapped provider to the ApiServices factory, so a single Retrofit is built per
 * component.
 */
package com.midevan.thanhduoc.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitFactory(
      NetworkModule module,
      Provider<String> baseUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  /**
   * Java evaluates arguments left to right. The base URL and Gson are therefore obtained before
   * the OkHttpClient, whose first get() in turn builds the cache and the user agent.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(module, baseUrlProvider.get(), gsonProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Creation is cheap; no dependency is touched until get().
   */
  public static NetworkModule_ProvideRetrofitFactory create(
      NetworkModule module,
      Provider<String> baseUrlProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitFactory(
        module, baseUrlProvider, gsonProvider, okHttpClientProvider);
  }

  /**
   * Proxies a call to moduleImplementation.provideRetrofit(baseUrl, gson, okHttpClient) and returns the non-null result.
   */
  public static Retrofit provideRetrofit(
      NetworkModule instance, String baseUrl, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(baseUrl, gson, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
