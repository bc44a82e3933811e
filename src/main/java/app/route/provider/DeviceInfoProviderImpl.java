/*
 * Answers DeviceInfoProvider with values read from the application Context, TelephonyManager,
 * network interfaces, Build and the default Locale. Every getter passes its read as a lambda to
 * read, which turns a null result or any thrown exception, such as a SecurityException or a
 * missing TelephonyManager, into an empty string.
 */
package app.route.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.helper.UserAppHelper;

import com.common.route.deviceinfo.DeviceInfoProvider;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Device identifiers read from Android. Each getter answers "" where Android gives nothing or
 * refuses the read (missing permission, no SIM, no network).
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public class DeviceInfoProviderImpl implements DeviceInfoProvider {

    private static String read(Callable<String> reader) {
        try {
            String value = reader.call();
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    private static Context context() {
        return UserAppHelper.getApplication();
    }

    // Fetched anew on each call; a null service makes the caller's lambda throw, which read
    // catches.
    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public String getAndroidId() {
        return read(() -> Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    public String getNetworkOperatorName() {
        return read(() -> telephony().getNetworkOperatorName());
    }

    @Override
    public String getSimOperator() {
        return read(() -> telephony().getSimOperator());
    }

    @Override
    public String getMac() {
        // Prefers the wlan0 interface's hardware address, written as upper-case hex pairs joined
        // by colons, e.g. bytes 0x0A and 0xF3 give "0A:F3"; without a usable wlan0 entry it falls
        // back to WifiManager's connection info.
        return read(() -> {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02X on a byte prints a negative value in its unsigned form, so (byte) 0xF3
                    // becomes F3 rather than a sign-extended value.
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format(Locale.ENGLISH, "%02X", b));
                }
                return sb.toString();
            }
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        });
    }

    @Override
    public String getSimSerialNumber() {
        return read(() -> telephony().getSimSerialNumber());
    }

    @Override
    public String getHardwareSerialNumber() {
        // Build.getSerial, used from API 26, throws SecurityException without the required
        // permission, which read turns into "".
        return read(() -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL);
    }

    @Override
    public String getDeviceId() {
        return read(() -> telephony().getDeviceId());
    }

    @Override
    public String getSimOperatorName() {
        return read(() -> telephony().getSimOperatorName());
    }

    @Override
    public String getSubscriberId() {
        return read(() -> telephony().getSubscriberId());
    }

    @Override
    public String getIpAddress() {
        // Returns the first non-loopback IPv4 address in interface enumeration order; IPv6
        // addresses are skipped and no match gives "".
        return read(() -> {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
            return "";
        });
    }

    @Override
    public String getOsCountryCode() {
        // This is the locale's region, not the SIM's or the network's, and it is "" for a locale
        // with no country part.
        return read(() -> Locale.getDefault().getCountry());
    }
}
