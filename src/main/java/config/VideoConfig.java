package config;

/** Rewarded video zone. */
public class VideoConfig extends AdzConfig {
}
