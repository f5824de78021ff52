/*
 * Dagger Factory for the base URL string. Each get() asks NetworkModule.provideBaseUrl again, and
 * a null result fails with a NullPointerException instead of being returned.
 */
package com.midevan.thanhduoc.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideBaseUrlFactory implements Factory<String> {
  private final NetworkModule module;

  public NetworkModule_ProvideBaseUrlFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }

  /**
   * Gives the same result as calling the constructor; create is just the static form.
   */
  public static NetworkModule_ProvideBaseUrlFactory create(NetworkModule module) {
    return new NetworkModule_ProvideBaseUrlFactory(module);
  }

  /**
   * Proxies a call to moduleImplementation.provideBaseUrl() and returns the non-null result.
   */
  public static String provideBaseUrl(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideBaseUrl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
