/*
 * Collects an adapter's bid parameters through setters that each return the same object, so calls
 * chain, and toQuery() turns them into a URL-encoded query string. String fields left null are
 * missing from the query, while the two int fields always appear, as 0 when never set.
 */
package bid;

import android.net.Uri;

/** One S2S bid request of an adapter, built with chained setters and sent by BidClient. */
public class BidRequest {
    private String appId;
    private String placementId;
    private String platId;
    private String adzTag;
    private int instl;
    private String token;
    private String sdkVer;
    private String zKey;
    private int adzType;

    public BidRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public BidRequest setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public BidRequest setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public BidRequest setAdzTag(String adzTag) {
        this.adzTag = adzTag;
        return this;
    }

    public BidRequest setInstl(int instl) {
        this.instl = instl;
        return this;
    }

    public BidRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public BidRequest setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    public BidRequest setzKey(String zKey) {
        this.zKey = zKey;
        return this;
    }

    public BidRequest setAdzType(int adzType) {
        this.adzType = adzType;
        return this;
    }

    /** The request as the query of the bid call. */
    String toQuery() {
        Uri.Builder b = new Uri.Builder();
        add(b, "appId", appId);
        add(b, "placementId", placementId);
        add(b, "platId", platId);
        add(b, "adzTag", adzTag);
        // instl and adzType are primitives, so they are never skipped by add(); an unset one goes
        // out as "0".
        add(b, "instl", String.valueOf(instl));
        add(b, "token", token);
        add(b, "sdkVer", sdkVer);
        add(b, "zKey", zKey);
        add(b, "adzType", String.valueOf(adzType));
        // Pairs come out in the order of the add calls, with values percent-encoded: only appId "a
        // b" and instl 1 set gives "appId=a%20b&instl=1&adzType=0".
        return b.build().getEncodedQuery();
    }

    private static void add(Uri.Builder b, String key, String value) {
        // Only null drops a pair, so callers clear a parameter by leaving it null.
        if (value != null) {
            b.appendQueryParameter(key, value);
        }
    }
}
