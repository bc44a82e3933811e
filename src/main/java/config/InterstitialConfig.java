package config;

/** Interstitial zone. */
public class InterstitialConfig extends AdzConfig {
}
