package utils;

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

    public void reportIrsAppPurchase(PurchaseEvent e) {
        LogUtil.LogDByDebug("ad purchase " + e.revenue + " platId " + e.platId + " adzCode " + e.adzCode
                + " dsp " + e.dspName + " precision " + e.precisionType);
    }
}
