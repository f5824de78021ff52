package com.midevan.thanhduoc.di.component;

import android.app.Application;
import android.content.Context;

import com.midevan.thanhduoc.MainApplication;
import com.midevan.thanhduoc.data.local.share_pre.SharePreManager;
import com.midevan.thanhduoc.data.local.share_pre.SharePrefFirebase;
import com.midevan.thanhduoc.data.rest.ApiManager;
import com.midevan.thanhduoc.di.ApplicationContext;
import com.midevan.thanhduoc.di.module.ApiModule;
import com.midevan.thanhduoc.di.module.ApplicationModule;
import com.midevan.thanhduoc.di.module.NetworkModule;
import com.midevan.thanhduoc.di.module.PreferModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Hãy xác định một thành phần để liên kết biểu đồ đối tượng.
 */
@Singleton // thành phần Dagger xác định các đối tượng tồn tại trong vòng đời của ứng dụng.
    @Component(
        modules = {
          ApplicationModule.class, NetworkModule.class, ApiModule.class, PreferModule.class
        })
public interface ApplicationComponent {

  // Sets MainApplication's injected members. Call it once the component is built and before the
  // application reads those members.
  void inject(MainApplication app);

  Application getApplication();

  // The @ApplicationContext qualifier keeps this binding apart from any other Context binding.
  @ApplicationContext
  Context getContext();

  ApiManager getApiManager();

  SharePreManager getSharePreManager();

  SharePrefFirebase getSharePrefFirebase();
}
