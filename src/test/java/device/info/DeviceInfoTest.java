/*
 * Robolectric tests check device values from the common-parameter JSON, the country code, and
 * network status. The common parameters are compared with DevicesUtils and Build. Changing locale
 * qualifiers changes the country code. Clearing the shadowed networks makes both the network
 * checker and NetworkUtils report no connection.
 */
package device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.common.common.utils.DevicesUtils;

import net.NetworkChecker;
import net.NetworkUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void commonParamsCarryTheDeviceValues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject param = new JSONObject();
        // Fills the given JSON object in place, and its fields are then compared with their
        // sources.
        LocaleHelper.fillCommonParams(param, app);
        String deviceId = param.getString("deviceid");
        assertFalse(deviceId.isEmpty());
        // The device id in the parameters is the one DevicesUtils returns.
        assertEquals(deviceId, DevicesUtils.getDeviceId(false));
        assertEquals("1.08", param.getString("appver"));
        assertEquals(app.getPackageName(), param.getString("pkgid"));
        // Formatted as SDK_INT, a comma, then RELEASE, for example "33,13".
        assertEquals(Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE, param.getString("osver"));
        // Robolectric meets the emulator check, but holds no su binary: not rooted.
        assertTrue(DevicesUtils.isEmulator());
        assertEquals("0", param.getString("isroot"));
    }

    @Test
    public void countryCodeFollowsTheLocaleRegion() {
        Application app = RuntimeEnvironment.getApplication();
        RuntimeEnvironment.setQualifiers("zh-rTW");
        // The region of the current locale qualifier, lower-cased, is the country code, even when
        // the language is the same.
        assertEquals("tw", DevicesUtils.getCountryCode(app));
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals("cn", DevicesUtils.getCountryCode(app));
        RuntimeEnvironment.setQualifiers("es-rMX");
        assertEquals("mx", DevicesUtils.getCountryCode(app));
        RuntimeEnvironment.setQualifiers("es-rES");
        assertEquals("es", DevicesUtils.getCountryCode(app));
    }

    @Test
    public void networkStatusFollowsTheActiveNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric starts with an active network, so the status is positive.
        assertTrue(NetworkChecker.getInstance().getNetworkStatus(app) > 0);
        assertTrue(NetworkUtils.isNetworkAvailable(app));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes every network from the shadow, so nothing is active.
        shadowOf(cm).clearAllNetworks();
        // The clock moves two seconds before the status is read again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertEquals(0, NetworkChecker.getInstance().getNetworkStatus(app));
        assertFalse(NetworkUtils.isNetworkAvailable(app));
    }
}
