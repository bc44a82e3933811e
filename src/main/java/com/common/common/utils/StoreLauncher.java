package com.common.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.helper.ChannelConfig;
import app.perf.ChannelInfo;
import app.perf.AppUtils;

/**
 * Opens this app's page in an app market. The market of the install channel is used when it is
 * installed (ChannelConfig.channelNames and marketPackages are index-aligned); otherwise the system
 * picks one.
 */
public class StoreLauncher {

    public static void openStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // The caller may hold an Application rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String market = getMarketPackage(ChannelInfo.getInstance().getChannel());
        if (market != null && AppUtils.isInstalled(context, market)) {
            intent.setPackage(market);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No market app on the device.
        }
    }

    private static String getMarketPackage(String channel) {
        for (int i = 0; i < ChannelConfig.channelNames.length; i++) {
            if (ChannelConfig.channelNames[i].equals(channel)) {
                return ChannelConfig.marketPackages[i];
            }
        }
        return null;
    }
}
