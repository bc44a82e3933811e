package config;

/** Banner zone: the banner's type and, for type 1, the seconds it stays on screen. */
public class BannerConfig extends AdzConfig {
    public int bannerType;
    public double banRefreshTime;
}
