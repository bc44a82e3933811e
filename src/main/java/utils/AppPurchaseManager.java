/*
 * Reports ad revenue to Firebase through one shared instance. A caller builds a PurchaseEvent with
 * revenue, platform id, zone code and DSP name, may set its precision string, and passes it to
 * reportIrsAppPurchase. That method logs the event and maps the string to a numeric precision
 * type.
 */
package utils;

import stat.report.FirebaseHelper;

/** Reports ad revenue as purchase events. */
public class AppPurchaseManager {
    private static final AppPurchaseManager instance = new AppPurchaseManager();

    public static class PurchaseEvent {
        final double revenue;
        final int platId;
        final String adzCode;
        final String dspName;
        String precisionType;

        public PurchaseEvent(double revenue, int platId, String adzCode, String dspName) {
            this.revenue = revenue;
            this.platId = platId;
            this.adzCode = adzCode;
            this.dspName = dspName;
        }

        public void setPrecisionTypeStr(String precisionType) {
            this.precisionType = precisionType;
        }
    }

    public static AppPurchaseManager getInstance() {
        return instance;
    }

    /** Goes to Firebase's ad_revenue; precision type 3 for a bid's exact price, 1 for an estimate, 0 unknown. */
    public void reportIrsAppPurchase(PurchaseEvent e) {
        LogUtil.LogDByDebug("ad purchase " + e.revenue + " platId " + e.platId + " adzCode " + e.adzCode
                + " dsp " + e.dspName + " precision " + e.precisionType);
        // Null maps to 0 and exactly "BID" maps to 3. Any other string, including an empty one,
        // maps to 1.
        int precisionType = e.precisionType == null ? 0 : "BID".equals(e.precisionType) ? 3 : 1;
        // The double revenue is narrowed to float here, so digits beyond float precision are lost.
        FirebaseHelper.reportAdRevenue((float) e.revenue, e.platId, e.adzCode, e.dspName, precisionType);
    }
}
