package com.galtetec.lrsdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.galtetec.lrsdk";
  public static final String BUILD_TYPE = "debug";
  public static final boolean SWITCH_CSJ_SDK = false;
  public static final boolean SWITCH_GDT_SDK = false;

  public static final String SDK_DOMAIN_NAME = "https://api.sdk.example";
  public static final String SDK_TJ_DOMAIN_NAME = "https://stats.sdk.example";

  public static final boolean IS_ALL_SDK = true;
  public static final boolean IS_XIAO_MI_SDK = false;
  public static final boolean IS_TOU_TIAO_SDK = false;
  public static final boolean IS_GDT_SDK = false;
  public static final String NUMBER = "00";
  public static final String SECRET = "YOUR_SECRET";
  public static final boolean IS_SDK = false;
}
