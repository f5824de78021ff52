package com.midevan.thanhduoc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.midevan.thanhduoc";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.0.5";
  // The backend stand-in (stubs/backend) listens here; point it at the real server for a release.
  public static final String BASE_URL = "http://localhost:8080/";
}
