package pack.mania.traffic.jam.puzzle;

public final class BuildConfig {

  public static final String APPLICATION_ID = "pack.mania.traffic.jam.puzzle";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String VERSION_NAME = "1.08";

  public static final int VERSION_CODE = 108;

}
