/*
 * Exposes device, SIM and network identifiers by delegating to a DeviceInfoProvider. Every getter
 * returns "" when no provider is available. The provider is looked up through
 * getDeviceInfoProvider() and kept in one static field shared by all getters, so once it is found,
 * later calls skip ServiceLocator.
 */
package app.route;

import locator.ServiceLocator;

import com.common.route.deviceinfo.DeviceInfoProvider;

public class DeviceInfoHelper {
    /**
     * Holds the provider after the first non-null lookup. It stays null, and the lookup is retried
     * on the next getter call, for as long as ServiceLocator returns null. No lock guards it, so
     * concurrent first calls may each perform the lookup.
     */
    private static DeviceInfoProvider deviceInfoProvider;

    public static String getAndroidId() {
        // "" is the fallback for every getter here; a value the provider returns, null included,
        // is passed through unchanged.
        String result = "";
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            result = provider.getAndroidId();
        }
        return result;
    }

    public static String getNetworkOperatorName() {
        String result = "";
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            result = provider.getNetworkOperatorName();
        }
        return result;
    }

    public static String getSimOperator() {
        String result = "";
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            result = provider.getSimOperator();
        }
        return result;
    }

    public static String getMac() {
        String result = "";
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            result = provider.getMac();
        }
        return result;
    }

    public static String getSimSerialNumber() {
        String result = "";
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            result = provider.getSimSerialNumber();
        }
        return result;
    }

    public static String getHardwareSerialNumber() {
        String result = "";
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            result = provider.getHardwareSerialNumber();
        }
        return result;
    }

    public static String getDeviceId() {
        String result = "";
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            result = provider.getDeviceId();
        }
        return result;
    }

    public static String getSimOperatorName() {
        String result = "";
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            result = provider.getSimOperatorName();
        }
        return result;
    }

    public static String getSubscriberId() {
        String result = "";
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            result = provider.getSubscriberId();
        }
        return result;
    }

    public static String getIpAddress() {
        String result = "";
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            result = provider.getIpAddress();
        }
        return result;
    }

    public static String getOsCountryCode() {
        String result = "";
        DeviceInfoProvider provider = getDeviceInfoProvider();
        if (provider != null) {
            result = provider.getOsCountryCode();
        }
        return result;
    }

    private static DeviceInfoProvider getDeviceInfoProvider() {
        // Only a null field triggers a lookup. A provider registered after a failed lookup is
        // therefore still found, but a provider replaced after a successful lookup is not.
        if (deviceInfoProvider == null) {
            deviceInfoProvider = ServiceLocator.getInstance().getProvider(DeviceInfoProvider.class);
        }
        return deviceInfoProvider;
    }
}
