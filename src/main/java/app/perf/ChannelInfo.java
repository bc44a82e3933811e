package app.perf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.helper.ChannelConfig;

/**
 * The channel facts of this build, read once from the application's meta-data (CHANNEL,
 * PRODUCT_NAME, CHANNEL_FLAG, CHANNEL2_FLAG, CHANNEL_COUNTRY, CHANNEL_AZB, CHANNEL_AB,
 * CHANNEL_GROUP). A missing entry reads as "".
 */
public class ChannelInfo {
    private static volatile ChannelInfo instance;
    private Bundle metaData = new Bundle();

    private ChannelInfo() {
    }

    public static ChannelInfo getInstance() {
        if (instance == null) {
            synchronized (ChannelInfo.class) {
                if (instance == null) {
                    instance = new ChannelInfo();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                metaData = info.metaData;
            }
        } catch (Exception e) {
            SdkLogger.logError("COM-ChannelInfo", "读取渠道信息失败: " + e.getMessage());
        }
    }

    private String value(String key) {
        Object v = metaData.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** The channel code of this build, e.g. "google" or "huawei_cn". */
    public String getChannel() {
        return value("CHANNEL");
    }

    /** The market name the channel code names (an entry of ChannelConfig.channelNames), or "". */
    public String getChannelName() {
        String channel = getChannel();
        for (String name : ChannelConfig.channelNames) {
            if (channel.equals(name) || channel.startsWith(name + "_")) {
                return name;
            }
        }
        return "";
    }

    public String getProductName() {
        return value("PRODUCT_NAME");
    }

    public String getChannelFlag() {
        return value("CHANNEL_FLAG");
    }

    public String getChannel2Flag() {
        return value("CHANNEL2_FLAG");
    }

    public String getChannelCountry() {
        return value("CHANNEL_COUNTRY");
    }

    public String getChannelAzb() {
        return value("CHANNEL_AZB");
    }

    public String getChannelAb() {
        return value("CHANNEL_AB");
    }

    public String getChannelGroup() {
        return value("CHANNEL_GROUP");
    }
}
