package com.midevan.thanhduoc.di.module;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midevan.thanhduoc.BuildConfig;
import com.midevan.thanhduoc.data.rest.ApiServices;

import java.io.File;
import java.util.concurrent.TimeUnit;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class NetworkModule {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk cache under cacheDir/http_cache.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024; // 10 MB
    private static final int CONNECT_TIMEOUT_SECONDS = 30;
    private static final int READ_TIMEOUT_SECONDS = 30;
    private static final int WRITE_TIMEOUT_SECONDS = 60; // upload ảnh

    public NetworkModule() {
    }

    @Provides
    @Singleton
    @Named("base_url")
    String provideBaseUrl() {
        // Retrofit requires this base URL to end with "/", or building fails.
        return BuildConfig.BASE_URL;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Lenient parsing also accepts JSON that strict Gson rejects, such as unquoted names.
        return new GsonBuilder().setLenient().create();
    }

    @Provides
    @Singleton
    Cache provideNetworkCache(Application application) {
        // As a singleton, a single Cache instance owns the http_cache directory.
        return new Cache(new File(application.getCacheDir(), "http_cache"), CACHE_SIZE);
    }

    @Provides
    @Singleton
    @Named("user_agent")
    String provideUserAgent(Application application) {
        // Example format: "<package>/<version> (Android <release>; <manufacturer> <model>)".
        return application.getPackageName() + "/" + BuildConfig.VERSION_NAME
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }

    @Provides
    @Singleton
    OkHttpClient provideOkhttpClient(Cache cache, @Named("user_agent") String userAgent) {
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(chain -> {
                    // header() replaces any User-Agent already set, so every request carries this
                    // one.
                    Request request = chain.request().newBuilder()
                            .header("User-Agent", userAgent)
                            .build();
                    return chain.proceed(request);
                })
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(@Named("base_url") String baseUrl, Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                // callbacks update views: deliver them on the main thread, as on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    @Provides
    @Singleton
    ApiServices provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiServices.class);
    }
}
