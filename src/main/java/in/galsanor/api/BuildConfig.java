package in.galsanor.api;

/**
 * Build settings of the bundled REST client library (a release build).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
