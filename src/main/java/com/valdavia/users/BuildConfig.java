package com.valdavia.users;

/**
 * Build constants of the app (what an Android Gradle build would generate), kept in the source for the Maven build.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.valdavia.users";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields also read by reflection in com.zt.lib.api.HostApiUtil.getFieldValue(): bare hosts, no path
  public static final String READ_INTERFACE_URL = "http://read.delivery-hub.example";
  public static final String WRITE_INTERFACE_URL = "http://write.delivery-hub.example";
  public static final String COMMON_INTERFACE_CMD_URL = "http://comm.delivery-hub.example";
  public static final String WAP_URL = "https://m.delivery-hub.example";
}
