/*
 * Dagger Factory that yields the ApiServices instance. On every call, get() pulls a Retrofit from
 * its provider and hands it to NetworkModule.provideApiService. The static helper turns a null
 * result into a NullPointerException with a fixed message. The factory caches nothing itself, so
 * whether one ApiServices is reused depends on how the component scopes it.
 */
package com.midevan.thanhduoc.di.module;

import com.midevan.thanhduoc.data.rest.ApiServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiServiceFactory implements Factory<ApiServices> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiServices get() {
    return provideApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  /**
   * Proxies a call to moduleImplementation.provideApiService(retrofit) and returns the non-null result.
   */
  public static ApiServices provideApiService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideApiService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
