/*
 * Gives the SharedPreferences built by PreferModule.providesSharedPreferences to Dagger as a
 * Factory. Every get() fetches the Application from its provider and runs the module method again,
 * so no instance is kept here. The static method lets callers holding a module and an Application
 * get the same value without a factory.
 */
package com.midevan.thanhduoc.di.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final PreferModule module;

  private final Provider<Application> applicationProvider;

  public PreferModule_ProvidesSharedPreferencesFactory(PreferModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is looked up on each call rather than stored, so the factory can be created
    // before the Application is available.
    return providesSharedPreferences(module, applicationProvider.get());
  }

  public static PreferModule_ProvidesSharedPreferencesFactory create(PreferModule module,
      Provider<Application> applicationProvider) {
    return new PreferModule_ProvidesSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences providesSharedPreferences(PreferModule instance,
      Application application) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of passing null on.
    return Preconditions.checkNotNull(instance.providesSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
