/*
 * Returns the online parameter stored under a key, straight from the remote config manager.
 */
package com.common.common;

import remoteconfig.OnlineConfigManager;

/** Reads one online parameter. */
public class OnlineConfigHelper {

    public static String getOnlineConfigParams(String key) {
        return OnlineConfigManager.getConfigValue(key);
    }
}
