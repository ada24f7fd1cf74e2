package com.ixnerio.classes;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixnerio.video.school";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "B2CSCHOOL";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0.3";
}
