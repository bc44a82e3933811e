package com.ads.adapters;

import android.content.Context;

import java.util.HashMap;

import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.InterstitialListener;

/** Base of the interstitial adapters; reports to an InterstitialListener. */
public abstract class InterstitialAdapter extends AdapterBase {
    /** Fills of the entry's own network are reported as its own data. */
    public boolean canReportData = true;
    /** Fills of a sub-platform are reported as bids when its virtual id says so. */
    public boolean canReportBidding;
    private double startRotaRequestTime;

    public InterstitialAdapter(Context ctx, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig, InterstitialListener listener) {
        super(null, ctx, adzConfig, adPlatConfig, listener);
    }

    @Override
    public abstract boolean isLoaded();

    @Override
    public abstract void onFinishClearCache();

    /** Mediation kind sent with the reports; 0 for a plain network. */
    public int getMediationType() {
        return 0;
    }

    /** Sub-platform ids sent with the reports. */
    public HashMap<String, Object> getExtraReportParameter() {
        return new HashMap<>();
    }

    public boolean isCacheRequest() {
        return false;
    }

    /** Whether a change of orientation between load and show needs a new load. */
    public boolean reLoadByConfigChang() {
        return false;
    }

    public void setRotaRequestTime() {
        startRotaRequestTime = System.currentTimeMillis();
    }

    public double getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public void setStartRotaRequestTime(double startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }

    public void reportUnionBidRequest() {
        report("unionBidRequest mediation " + getMediationType());
    }

    public void reportUnionBidRequestSuccess(double price) {
        report("unionBidRequestSuccess " + price + " " + getExtraReportParameter());
    }

    public void reportBidPriceRequest(int platformId, int adzPlat, String virId, int mediationType, int parentPlatId) {
        report("bidPriceRequest " + platformId + " " + adzPlat + " " + virId + " " + mediationType + " " + parentPlatId);
    }

    /** A show of an ad kept from a request that had passed its time limit. */
    public void adsOnAdTimeOutShowNewEvent(int code) {
        report("timeOutShow " + code);
    }

    public void reportAdvPrice(String ecpm, int type) {
        if (canReportData) {
            report("advPrice " + ecpm + " " + type);
        }
    }

    public void reportUnionAdvPrice(String ecpm) {
        if (canReportData || canReportBidding) {
            report("unionAdvPrice " + ecpm + " " + getExtraReportParameter());
        }
    }
}
