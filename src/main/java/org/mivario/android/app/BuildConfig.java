package org.mivario.android.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "org.mivario.android.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 411;
  public static final String VERSION_NAME = "2.2.411-null";
  public static final String VERSIONNAME = "2.2.411-null";
  // Field from build type: release
  public static final boolean IS_NONPROD_BUILD = false;
}
