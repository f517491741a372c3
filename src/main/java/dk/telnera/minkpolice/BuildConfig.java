package dk.telnera.minkpolice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "dk.telnera.trapsensor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "trapsensor";
  public static final int VERSION_CODE = 99;
  public static final String VERSION_NAME = "2.16.0";
  public static final String domain_id = "sensors.example";
  public static final String serverUrl = "https://api.primary.example";
}
