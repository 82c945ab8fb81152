package com.zt.lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zt.lib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String READ_INTERFACE_URL = "http://read.delivery-hub.example/xtwlztdj_read_interface/cmd/";
  public static final String WRITE_INTERFACE_URL = "http://write.delivery-hub.example/xtwlztdj_write_interface/cmd/";
  public static final String COMMON_INTERFACE_CMD_URL = "http://comm.delivery-hub.example/xtwlztdj_universal_interface/cmd/";
  public static final String COMMON_INTERFACE_URL = "http://comm.delivery-hub.example/xtwlztdj_universal_interface/upload";
  public static final String WAP_URL = "https://m.delivery-hub.example";
  public static final int NETWORK_NONE = -1, NETWORK_MOBILE = 0, NETWORK_WIFI = 1;
}
