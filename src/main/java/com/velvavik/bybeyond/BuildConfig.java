package com.velvavik.bybeyond;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String AWS_CLIENT_ID = "YOUR_AWS_CLIENT_ID";
  public static final String APPLICATION_ID = "com.velvavik.bybeyond";
  public static final String APP_MARKET_URI = "com.velvavik.bybeyond";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "byb";
  public static final int VERSION_CODE = 7701;
  public static final String VERSION_NAME = "2.1.770";
  public static final String APP_NAME = "바이비";
  public static final String APP_CLIENT = "BYB";
  public static final String TERMS_CLIENT_ID = "BYB2";
  public static final String CLIENT_DOMAIN = "https://client.example";
}
