package config;

/** Rewarded video zone. */
public class AdPlatformConfig extends AdzConfig {
}
