package com.midevan.thanhduoc.di.module;

import android.app.Application;
import android.content.Context;

import com.midevan.thanhduoc.di.ApplicationContext;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        // This is the application itself, so the Context lives as long as the process, not an
        // activity.
        return application;
    }
}
