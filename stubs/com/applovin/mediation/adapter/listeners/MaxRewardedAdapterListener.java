package com.applovin.mediation.adapter.listeners;

/**
 * Stand-in for the AppLovin MAX SDK listener of the same name (the SDK is not served as a jar).
 * The tree uses it only as a parameter type of no-op hooks, so it declares no members.
 */
public interface MaxRewardedAdapterListener {
}
