/*
 * Supplies the SharedPreferences that PreferModule.providesFirebaseSharedPref builds, through
 * Dagger's Factory interface. Each get() asks the provider for the Application and calls the
 * module method again, so this class caches nothing between calls. The static helper gives the
 * same result to code that already holds a module and an Application, with no factory object
 * needed.
 */
package com.midevan.thanhduoc.di.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferModule_ProvidesFirebaseSharedPrefFactory implements Factory<SharedPreferences> {
  private final PreferModule module;

  private final Provider<Application> applicationProvider;

  public PreferModule_ProvidesFirebaseSharedPrefFactory(PreferModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // Resolves the Application here, at lookup time, not in the constructor, so building the
    // factory does not need the Application to exist yet.
    return providesFirebaseSharedPref(module, applicationProvider.get());
  }

  public static PreferModule_ProvidesFirebaseSharedPrefFactory create(PreferModule module,
      Provider<Application> applicationProvider) {
    return new PreferModule_ProvidesFirebaseSharedPrefFactory(module, applicationProvider);
  }

  public static SharedPreferences providesFirebaseSharedPref(PreferModule instance,
      Application application) {
    // A null from the module method becomes a NullPointerException with this message, so get()
    // never hands out null.
    return Preconditions.checkNotNull(instance.providesFirebaseSharedPref(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
