/*
 * Supplies the user-agent string consumed by the OkHttpClient factory.
 * NetworkModule.provideUserAgent derives it from the Application obtained through the provider.
 */
package com.midevan.thanhduoc.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideUserAgentFactory implements Factory<String> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideUserAgentFactory(
      NetworkModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * If the module returns a null string, the check below throws a NullPointerException, so the
   * module must always return a non-null string.
   */
  @Override
  public String get() {
    return provideUserAgent(module, applicationProvider.get());
  }

  /**
   * Only holds the references; the Application is fetched later.
   */
  public static NetworkModule_ProvideUserAgentFactory create(
      NetworkModule module, Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideUserAgentFactory(module, applicationProvider);
  }

  /**
   * Proxies a call to moduleImplementation.provideUserAgent(application) and returns the non-null result.
   */
  public static String provideUserAgent(NetworkModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideUserAgent(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
