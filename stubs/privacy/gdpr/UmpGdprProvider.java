package privacy.gdpr;

import android.content.Context;

import com.common.route.privacy.GDPRProvider;
import com.common.route.privacy.NewGDPRDelegate;
import com.common.route.privacy.UmpResultListener;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the GDPR consent module, which is Google's UMP consent service and can't be had
 * here. Without the service no consent form can be shown: consent is not required outside the
 * EEA (judged by the device's country) and stays not obtained inside it.
 */
public class UmpGdprProvider implements GDPRProvider {
    /** Consent state codes as the consent service numbers them. */
    public static final int STATE_NOT_REQUIRED = 1;
    public static final int STATE_REQUIRED = 2;

    /** The EEA plus the UK and Switzerland, where the consent service asks for consent. */
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR",
            "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB", "CH");

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean locationInEeaOrUnknown() {
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() || EEA.contains(country.toUpperCase(Locale.ROOT));
    }

    @Override
    public int getGDPRStateCode(Context context) {
        return locationInEeaOrUnknown() ? STATE_REQUIRED : STATE_NOT_REQUIRED;
    }

    @Override
    public boolean canCollectDataInEEA(Context context) {
        return getGDPRStateCode(context) == STATE_NOT_REQUIRED;
    }

    @Override
    public boolean isAllowShowPersonalAds(Context context) {
        return canCollectDataInEEA(context);
    }

    @Override
    public boolean isSatisfiedGDPREngagement() {
        return !locationInEeaOrUnknown();
    }

    @Override
    public boolean isUseUmp() {
        return true;
    }

    @Override
    public void showGDPRInApp(Context context, int source, String location, NewGDPRDelegate delegate) {
        complete(context, delegate);
    }

    @Override
    public void showGDPRInLauncher(Context context, NewGDPRDelegate delegate) {
        complete(context, delegate);
    }

    /** No form can be shown, so the flow ends at once with the current state. */
    private void complete(Context context, NewGDPRDelegate delegate) {
        if (delegate != null) {
            boolean allowed = canCollectDataInEEA(context);
            delegate.onComplete(getGDPRStateCode(context), allowed ? 1 : 0, allowed ? "consent not required" : "consent service unavailable");
        }
    }

    /** No consent service answers here, so the listener is never called. */
    @Override
    public void setUmpResultListener(UmpResultListener listener) {
    }
}
