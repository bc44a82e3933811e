package constants;

/** Zone codes and zone types of the ads. */
public class AdCodes {
    public static final String ADS_CODE_VIDEO3 = "VIDEO3";
    public static final String ADS_CODE_INTERSTITAL5 = "INTERSTITAL5";
    public static final int ADS_TYPE_INTERS = 1;
    public static final int ADS_TYPE_VIDEO = 4;
}
