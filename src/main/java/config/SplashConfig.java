package config;

/** Splash (app-open) zone. */
public class SplashConfig extends AdzConfig {
}
