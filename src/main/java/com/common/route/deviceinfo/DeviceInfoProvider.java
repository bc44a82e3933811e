package com.common.route.deviceinfo;

/** Device identifiers, read through app.route.DeviceInfoHelper; "" where the device gives none. */
public interface DeviceInfoProvider {
    String getAndroidId();

    String getNetworkOperatorName();

    String getSimOperator();

    String getMac();

    String getSimSerialNumber();

    String getHardwareSerialNumber();

    String getDeviceId();

    String getSimOperatorName();

    String getSubscriberId();

    String getIpAddress();

    String getOsCountryCode();
}
