/*
 * Holds fixed build values, such as the package id, build type, flavor and version; as
 * compile-time constants they are copied into any class that reads them.
 */
package app.config;

public final class BuildInfo {
  public static final String applicationId = "com.titanx.videoplayerz";
  public static final String buildType = "release";
  public static final String flavor = "withDecoderExtensions";
  public static final int versionCode = 17;
  public static final String versionName = "1.1.6x";
  public static final boolean debug = false;
  public static final boolean featureEnabled = true;
}
