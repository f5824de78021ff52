package com.midevan.thanhduoc.di.module;

import com.midevan.thanhduoc.data.local.share_pre.SharePreManager;
import com.midevan.thanhduoc.data.rest.ApiManager;
import com.midevan.thanhduoc.data.rest.ApiServices;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * ApiManager's inputs come from NetworkModule and PreferModule, so those modules must be in the
 * same component.
 */
@dagger.Module
public class ApiModule {

  /**
   * ApiModule làm việc với ApiServices và SharePreManager để tạo một lớp ApiManager.
   */
  @Provides
  @Singleton
  ApiManager provideApiManager(ApiServices apiService, SharePreManager sharePreManager) {
    return new ApiManager(apiService, sharePreManager);
  }
}
