package com.velvavik.data;

public final class BuildConfig {
  public static final Boolean DEBUG = Boolean.parseBoolean(null);

  public static final String LIBRARY_PACKAGE_NAME = "com.velvavik.data";

  public static final String BUILD_TYPE = "release";

  public static final String BASE_URL = "https://api.example";

  public static final String AWS_USER_POOL = "YOUR_USER_POOL_ID";

  public static final String BUCKET_NAME = "YOUR_BUCKET_NAME";

  public static final String CHECKPLUS_BASE_URL = "https://community.example";

  public static final String REGION = "ap-northeast-2";

  public static final String AWS_IDENTITY_POOL_ID = "YOUR_IDENTITY_POOL_ID";

  public static final String START_WITH_KAKAO_BASE_URL = "https://auth.example";

  public static final String START_WITH_KAKAO_REDIRECT_URI = "https://community.example/blue/checkplus-nice/kakao-redirect";
}
