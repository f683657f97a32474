package com.vellefen.eresept;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torrino.eresept";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ditt";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "2.0.11";
  public static final boolean ISVITUS = false;
  public static final String API_NAME = "torriNo";
  public static final String HOST = "https://www.pharmacy.example";
}
