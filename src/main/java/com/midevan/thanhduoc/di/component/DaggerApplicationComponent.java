/*
 * Builds and holds the app-wide object graph. The Builder collects four modules, the constructor
 * wires one provider per binding in initialize(), and the ApplicationComponent accessors hand out
 * instances from those providers. Every provider is wrapped in DoubleCheck, so the first get()
 * builds the object and later calls return that same instance. Nothing is constructed until an
 * accessor or inject() first calls get(). Application feeds SharedPreferences and then
 * SharePreManager. Application also feeds the cache and user agent, which feed OkHttpClient, then
 * Retrofit with the base URL and Gson, then ApiServices and finally ApiManager.
 */
package com.midevan.thanhduoc.di.component;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.MainApplication_MembersInjector;
import com.midevan.thanhduoc.data.local.share_pre.SharePreManager;
import com.midevan.thanhduoc.data.local.share_pre.SharePrefFirebase;
import com.midevan.thanhduoc.data.rest.ApiManager;
import com.midevan.thanhduoc.data.rest.ApiServices;
import com.midevan.thanhduoc.di.module.ApiModule;
import com.midevan.thanhduoc.di.module.ApiModule_ProvideApiManagerFactory;
import com.midevan.thanhduoc.di.module.ApplicationModule;
import com.midevan.thanhduoc.di.module.ApplicationModule_ProvideApplicationFactory;
import com.midevan.thanhduoc.di.module.ApplicationModule_ProvideContextFactory;
import com.midevan.thanhduoc.di.module.NetworkModule;
import com.midevan.thanhduoc.di.module.NetworkModule_ProvideApiServiceFactory;
import com.midevan.thanhduoc.di.module.NetworkModule_ProvideBaseUrlFactory;
import com.midevan.thanhduoc.di.module.NetworkModule_ProvideGsonFactory;
import com.midevan.thanhduoc.di.module.NetworkModule_ProvideNetworkCacheFactory;
import com.midevan.thanhduoc.di.module.NetworkModule_ProvideOkhttpClientFactory;
import com.midevan.thanhduoc.di.module.NetworkModule_ProvideRetrofitFactory;
import com.midevan.thanhduoc.di.module.NetworkModule_ProvideUserAgentFactory;
import com.midevan.thanhduoc.di.module.PreferModule;
import com.midevan.thanhduoc.di.module.PreferModule_ProvidePrefFirebaseManagerFactory;
import com.midevan.thanhduoc.di.module.PreferModule_ProvidePreferManagerFactory;
import com.midevan.thanhduoc.di.module.PreferModule_ProvidesFirebaseSharedPrefFactory;
import com.midevan.thanhduoc.di.module.PreferModule_ProvidesSharedPreferencesFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each Provider field is assigned once in initialize() and never reassigned. Several are
   * assigned inside nested argument expressions there.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Kept only for getContext(), which calls the module directly instead of going through a cached
   * provider.
   */
  private final ApplicationModule applicationModule;

  private Provider<ApiManager> provideApiManagerProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<String> provideBaseUrlProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<OkHttpClient> provideOkhttpClientProvider;

  private Provider<Cache> provideNetworkCacheProvider;

  private Provider<String> provideUserAgentProvider;

  private Provider<ApiServices> provideApiServiceProvider;

  private Provider<SharePreManager> providePreferManagerProvider;

  private Provider<SharePrefFirebase> providePrefFirebaseManagerProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<SharedPreferences> providesFirebaseSharedPrefProvider;

  /**
   * Private, so instances come only from Builder.build(), which supplies four non-null modules.
   */
  private DaggerApplicationComponent(
      ApplicationModule applicationModuleParam,
      NetworkModule networkModuleParam,
      ApiModule apiModuleParam,
      PreferModule preferModuleParam) {
    this.applicationModule = applicationModuleParam;
    initialize(applicationModuleParam, networkModuleParam, apiModuleParam, preferModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. A factory captures a provider field's current value when it is created.
   * provideApplicationProvider is set inside the first statement and only then passed to the cache
   * and user-agent factories; moving those statements above it would hand them null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final ApplicationModule applicationModuleParam,
      final NetworkModule networkModuleParam,
      final ApiModule apiModuleParam,
      final PreferModule preferModuleParam) {
    // The nested assignments set provideApplicationProvider and providesSharedPreferencesProvider
    // as a side effect while the outer SharePreManager provider is built.
    this.providePreferManagerProvider =
        DoubleCheck.provider(
            PreferModule_ProvidePreferManagerFactory.create(
                preferModuleParam,
                this.providesSharedPreferencesProvider =
                    DoubleCheck.provider(
                        PreferModule_ProvidesSharedPreferencesFactory.create(
                            preferModuleParam,
                            this.provideApplicationProvider =
                                DoubleCheck.provider(
                                    ApplicationModule_ProvideApplicationFactory.create(
                                        applicationModuleParam))))));
    this.provideBaseUrlProvider =
        DoubleCheck.provider(NetworkModule_ProvideBaseUrlFactory.create(networkModuleParam));
    this.provideGsonProvider =
        DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
    this.provideNetworkCacheProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideNetworkCacheFactory.create(
                networkModuleParam, provideApplicationProvider));
    this.provideUserAgentProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideUserAgentFactory.create(
                networkModuleParam, provideApplicationProvider));
    // This factory receives the cache and user-agent providers assigned just above, so those two
    // statements must stay before this one.
    this.provideOkhttpClientProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideOkhttpClientFactory.create(
                networkModuleParam, provideNetworkCacheProvider, provideUserAgentProvider));
    // ApiManager takes the Retrofit-backed ApiServices provider assigned inline here and
    // providePreferManagerProvider from the first statement. As a result, one SharePreManager
    // instance is shared by ApiManager, getSharePreManager() and MainApplication injection.
    this.provideApiManagerProvider =
        DoubleCheck.provider(
            ApiModule_ProvideApiManagerFactory.create(
                apiModuleParam,
                this.provideApiServiceProvider =
                    DoubleCheck.provider(
                        NetworkModule_ProvideApiServiceFactory.create(
                            networkModuleParam,
                            this.provideRetrofitProvider =
                                DoubleCheck.provider(
                                    NetworkModule_ProvideRetrofitFactory.create(
                                        networkModuleParam,
                                        provideBaseUrlProvider,
                                        provideGsonProvider,
                                        provideOkhttpClientProvider)))),
                providePreferManagerProvider));
    // Draws on the "fb_prefs" preferences from providesFirebaseSharedPrefProvider, separate from
    // the default SharedPreferences behind SharePreManager.
    this.providePrefFirebaseManagerProvider =
        DoubleCheck.provider(
            PreferModule_ProvidePrefFirebaseManagerFactory.create(
                preferModuleParam,
                this.providesFirebaseSharedPrefProvider =
                    DoubleCheck.provider(
                        PreferModule_ProvidesFirebaseSharedPrefFactory.create(
                            preferModuleParam, provideApplicationProvider))));
  }

  @Override
  public void inject(MainApplication app) {
    injectMainApplication(app);
  }

  @Override
  public Application getApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public Context getContext() {
    // Unlike the other accessors, this holds no provider and calls the module's context method on
    // every call.
    return ApplicationModule_ProvideContextFactory.provideContext(applicationModule);
  }

  @Override
  public ApiManager getApiManager() {
    return provideApiManagerProvider.get();
  }

  @Override
  public SharePreManager getSharePreManager() {
    return providePreferManagerProvider.get();
  }

  @Override
  public SharePrefFirebase getSharePrefFirebase() {
    return providePrefFirebaseManagerProvider.get();
  }

  /**
   * Sets MainApplication's SharePreManager member to the shared singleton. Calling inject() again
   * assigns the same instance.
   */
  private MainApplication injectMainApplication(MainApplication instance) {
    MainApplication_MembersInjector.injectSharePreManager(instance, providePreferManagerProvider.get());
    return instance;
  }

  /**
   * Only applicationModule is required. build() creates fresh instances of the other three modules
   * when they are not supplied.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private ApiModule apiModule;

    private PreferModule preferModule;

    private Builder() {}

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull makes a null module fail here with a NullPointerException rather than later.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder preferModule(PreferModule preferModule) {
      this.preferModule = Preconditions.checkNotNull(preferModule);
      return this;
    }

    public ApplicationComponent build() {
      // ApplicationModule has no fallback, so building without it throws an IllegalStateException
      // naming the class.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (preferModule == null) {
        this.preferModule = new PreferModule();
      }
      // Each build() returns a new component with its own singletons, and two built components
      // share no instances.
      return new DaggerApplicationComponent(applicationModule, networkModule, apiModule, preferModule);
    }
  }
}
