package config;

/** Splash (app-open) zone. */
public class AdSlotConfig extends AdzConfig {
}
