/*
 * Drives one ad zone from building its adapters to showing one. requestAdapters builds the
 * adapters once, then starts waterfall loads and a bidding round. The adapter callbacks
 * (onAdLoaded, onAdFailedToLoad, onAdBidPrice, onAdClosed) move that state forward until
 * checkRoundEnd reports a failure or show() picks a ready adapter. The sets loading, answered and
 * priced, with the bidding and bidLoadSuccess flags, are the state those callbacks read and
 * update. Subclasses must set config, AdType and adapters before init(), because the request it
 * posts reads them.
 */
package ads.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ads.adapters.AdapterBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import config.AdPlatConfig;
import config.AdzConfig;
import manager.AdapterManager;
import utils.LogUtil;

/**
 * What BaseAdController and ClusterAdController share. The zone's platform entries get the
 * adapters whose platform id matches; waterfall adapters load in the zone's order, one at a time
 * with the load time limit each (or all at once when concurrent); bidders (C2S and S2S) run a
 * bidding round in which the best price wins and then loads. show() shows the bid winner if it
 * is loaded, else the first loaded adapter in the zone's order.
 */
public abstract class AdZoneController {
    /** Delay after a show before the next ad is requested. */
    public static final int SHOW_REQUEST_TIME = 10000;

    /**
     * Zone settings: the platform entries in order, the zone code and the load, bid and show time
     * limits (reqOutTime, bidOutTime, showOutTime).
     */
    public AdzConfig config;
    public String AdType;
    /**
     * Adapter classes for this AdType; createAdapters matches them to the platform entries, and
     * null leaves the zone unbuilt.
     */
    public List<Class<?>> adapters;
    /**
     * Main-thread handler made in init(); the first request and the bid time limit run through it,
     * so close() can drop them together.
     */
    public Handler mHandler;
    /** The started show did not begin in time: the shown adapter gives it up. */
    public Runnable TimeShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mShowAdapter != null) {
                mShowAdapter.notifyShowTimeOut();
            }
        }
    };
    /**
     * Posted by init(); runs requestAdapters on the main thread.
     */
    public Runnable RequestAdRunnable = new Runnable() {
        @Override
        public void run() {
            requestAdapters();
        }
    };
    /**
     * Adapter whose show started; start() skips it so a shown ad is not reloaded, and it is
     * cleared when it closes.
     */
    protected AdapterBase mShowAdapter;
    /**
     * Bid winner, set by settleBid; cleared when it fails to load, when it closes, or when a new
     * round starts.
     */
    protected AdapterBase mSelectAdapter;
    /** All waterfall adapters request at once instead of one after another. */
    protected boolean concurrent;
    /**
     * Set by the subclasses; requestAdapters starts bidding rounds only while it is true.
     */
    protected boolean bidEnabled;

    /**
     * Non-bidding adapters in the order of the zone's platform entries; this order decides both
     * sequential loading and which ready adapter shows.
     */
    private final List<AdapterBase> waterfall = new ArrayList<>();
    private final List<AdapterBase> bidders = new ArrayList<>();
    /**
     * Adapters that were started and are not yet ready; while it is non-empty, no new waterfall
     * load begins and no failure is reported.
     */
    private final Set<AdapterBase> loading = new HashSet<>();
    /**
     * Bidders that have given an outcome this round (a price, a failure, or no start at all); the
     * round settles once it holds every bidder.
     */
    private final Set<AdapterBase> answered = new HashSet<>();
    /**
     * Answered bidders whose price is above zero; only they compete and hear the result.
     */
    private final Set<AdapterBase> priced = new HashSet<>();
    private boolean created;
    private boolean bidding;
    /**
     * The bid winner is ready; this blocks a new round until the winner closes or setBidFalse
     * clears it.
     */
    private boolean bidLoadSuccess;
    /**
     * Last load error, passed on when a round ends with nothing loaded.
     */
    private String lastError = "";
    /**
     * Posted with the bid time limit; settles the round with whatever prices have arrived by then.
     */
    private final Runnable bidTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            settleBid();
        }
    };

    /**
     * Builds one adapter for a class and a platform entry; a null return leaves that entry without
     * an adapter.
     */
    public abstract AdapterBase newDAUAdsdapter(Class<?> adapterClass, AdPlatConfig info);

    /** The adapters are built and start loading on the main thread, after the caller's set-up. */
    public void init(Context ctx) {
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(RequestAdRunnable);
    }

    /** Starts a new load where nothing is loaded or loading; no bidding round while the last winner loads. */
    public void requestAdapters() {
        // Builds the adapters on the first call only.
        createAdapters();
        // A waterfall load begins only when nothing is loading and no waterfall adapter is ready
        // yet.
        if (loading.isEmpty() && !loaded(waterfall)) {
            if (concurrent) {
                for (AdapterBase a : waterfall) {
                    start(a);
                }
            } else {
                // Sequential mode starts the first adapter that accepts; each failure moves on to
                // the next in onAdFailedToLoad.
                loadNext(0);
            }
        }
        if (bidEnabled && !bidding && !bidLoadSuccess && mSelectAdapter == null && !bidders.isEmpty()) {
            startBid();
        } else {
            // With no round to start, this request may end a round that has nothing loaded.
            checkRoundEnd();
        }
    }

    private void createAdapters() {
        // Runs once; without config or adapter classes it stays unbuilt and tries again on the
        // next request.
        if (created || config == null || adapters == null) {
            return;
        }
        created = true;
        for (AdPlatConfig info : config.adPlatDistribConfigs) {
            for (Class<?> cls : adapters) {
                // A class matches when any of its waterfall, C2S or S2S platform ids equals the
                // entry's id.
                if (AdapterManager.platIdOf(cls, AdapterManager.WATERFALL) == info.platId
                        || AdapterManager.platIdOf(cls, AdapterManager.C2S) == info.platId
                        || AdapterManager.platIdOf(cls, AdapterManager.S2S) == info.platId) {
                    AdapterBase a = newDAUAdsdapter(cls, info);
                    if (a != null) {
                        (a.isBidding() ? bidders : waterfall).add(a);
                    }
                    // Stops at the first matching class even when building it gave null, so an
                    // entry gets at most one adapter.
                    break;
                }
            }
        }
        log("adapters " + waterfall.size() + " bidders " + bidders.size());
    }

    private boolean start(AdapterBase a) {
        // The shown adapter is not reloaded; handle() returning false means the load did not
        // start, and the caller moves on.
        if (a == mShowAdapter || !a.handle(config.reqOutTime)) {
            return false;
        }
        // An adapter that is already ready after handle() needs no tracking; otherwise it waits in
        // loading until its callback.
        if (!a.isReady()) {
            loading.add(a);
        }
        return true;
    }

    private void loadNext(int from) {
        // Example: with waterfall A, B, C and A refusing, B starts and C waits for B's failure.
        for (int i = from; i < waterfall.size(); i++) {
            if (start(waterfall.get(i))) {
                return;
            }
        }
    }

    private static boolean loaded(List<AdapterBase> list) {
        for (AdapterBase a : list) {
            if (a.isReady()) {
                return true;
            }
        }
        return false;
    }

    private void startBid() {
        bidding = true;
        // A fresh round drops the earlier answers, prices and winner.
        answered.clear();
        priced.clear();
        mSelectAdapter = null;
        for (AdapterBase b : bidders) {
            boolean started;
            // Bidders reporting isRequestingC2SInstanceAds are not asked in this round.
            if (b.isRequestingC2SInstanceAds()) {
                started = false;
            } else if (b.isS2S()) {
                started = b.requestBid();
            } else if (b.isPreLoadBid()) {
                // A preload bid counts as started when preLoadBid() returns an object.
                started = b.preLoadBid() != null;
            } else {
                // Other bidders start through handle with 0 instead of the zone's load time limit.
                started = b.handle(0);
            }
            // Bidders that did not start count as answered at once, so they cannot hold the round
            // open.
            if (!started) {
                answered.add(b);
            }
        }
        mHandler.postDelayed(bidTimeOutRunnable, config.bidOutTime);
        // When none started, the round settles now, and settleBid removes the timeout just posted.
        if (answered.size() == bidders.size()) {
            settleBid();
        }
    }

    /** Ends the bidding round: the best price wins and loads, the others hear that they lost. */
    private void settleBid() {
        // The timeout and the last answer can both arrive; only the first one settles the round.
        if (!bidding) {
            return;
        }
        bidding = false;
        mHandler.removeCallbacks(bidTimeOutRunnable);
        AdapterBase win = null, second = null;
        for (AdapterBase b : bidders) {
            // Bidders that never answered are told they timed out.
            if (!answered.contains(b)) {
                b.requestC2STimeOut();
            } else if (priced.contains(b)) {
                // Keeps the best and second-best prices, and a tie goes to the earlier bidder.
                // Example: prices 3, 5, 4 in list order make 3 the winner, then 5 the winner with
                // 3 second, then 4 replaces 3 as second.
                if (win == null || b.getAdPrice() > win.getAdPrice()) {
                    second = win;
                    win = b;
                } else if (second == null || b.getAdPrice() > second.getAdPrice()) {
                    second = b;
                }
            }
        }
        for (AdapterBase b : priced) {
            if (b == win) {
                Map<String, Object> extra = new HashMap<>();
                // The winner hears the second price and its platform, or 0 for both when it bid
                // alone.
                extra.put(AdapterBase.LOSE_PLAT, second == null ? 0 : second.getAdPlatId());
                b.receiveBidResult(true, second == null ? 0 : second.getAdPrice(), "", extra);
            } else {
                // win is non-null here because priced is non-empty; losers hear the winning price.
                b.receiveBidResult(false, win.getAdPrice(), "lower price", null);
            }
        }
        log("bid winner " + (win == null ? "none" : win.getAdPlatId() + " at " + win.getAdPrice()));
        if (win != null) {
            mSelectAdapter = win;
            // A winner that loaded during bidding counts as loaded; otherwise it loads now within
            // the load time limit and is dropped if that load does not start.
            if (win.isReady()) {
                bidLoadSuccess = true;
            } else if (!win.handle(config.reqOutTime)) {
                mSelectAdapter = null;
            }
        }
        checkRoundEnd();
    }

    private void checkRoundEnd() {
        // A round has failed only when the adapters exist, nothing is showing, loading or bidding,
        // any winner has finished loading, and no adapter is ready.
        if (created && mShowAdapter == null && loading.isEmpty() && !bidding && (mSelectAdapter == null || bidLoadSuccess)
                && !isLoaded()) {
            notifyReceiveAdFailed(lastError);
        }
    }

    /** Told when a load round ended with nothing loaded. */
    public void notifyReceiveAdFailed(String error) {
    }

    public void onAdLoaded(AdapterBase adapter) {
        // During a round, a bidder's load is its price answer.
        if (bidding && bidders.contains(adapter)) {
            onAdBidPrice(adapter);
        } else if (adapter == mSelectAdapter) {
            // After the round, this is the winner's load completing.
            bidLoadSuccess = true;
        }
        // Removed on every path, so a later request may start a new load.
        loading.remove(adapter);
    }

    public void onAdFailedToLoad(AdapterBase adapter, String error) {
        lastError = error;
        log("load failed " + adapter.getAdPlatId() + " " + error);
        // A bidder failing during the round counts as answered with no price.
        if (bidding && bidders.contains(adapter)) {
            answered.add(adapter);
            if (answered.size() == bidders.size()) {
                settleBid();
            }
            return;
        }
        // A winner that failed to load is dropped, so showAdapter falls back to the waterfall.
        if (adapter == mSelectAdapter) {
            mSelectAdapter = null;
        } else if (loading.remove(adapter) && !concurrent) {
            loadNext(waterfall.indexOf(adapter) + 1);
        }
        checkRoundEnd();
    }

    /** A bidder's price came in. */
    public void onAdBidPrice(AdapterBase adapter) {
        // Prices that arrive outside a round, or from adapters that are not bidders, are ignored.
        if (!bidding || !bidders.contains(adapter)) {
            return;
        }
        answered.add(adapter);
        // A price of zero counts as an answer but cannot win.
        if (adapter.getAdPrice() > 0) {
            priced.add(adapter);
        }
        if (answered.size() == bidders.size()) {
            settleBid();
        }
    }

    public void onAdStarted(AdapterBase adapter) {
        log("show started " + adapter.getAdPlatId());
    }

    /** The shown ad closed: it is finished and the next ad is requested. */
    public void onAdClosed(AdapterBase adapter) {
        // Any pending show time limit is dropped first, even when the adapter is null.
        mHandler.removeCallbacks(TimeShowRunnable);
        if (adapter == null) {
            return;
        }
        // The winner is used up; clearing both lets requestAdapters start a new round.
        if (adapter == mSelectAdapter) {
            mSelectAdapter = null;
            bidLoadSuccess = false;
        }
        if (adapter == mShowAdapter) {
            mShowAdapter = null;
            // The shown instance is finished and replaced with a fresh one for the same entry.
            adapter.finish();
            renew(adapter);
        }
        requestAdapters();
    }

    private AdapterBase showAdapter() {
        // Order: a loaded bid winner, then the first ready waterfall adapter, then any ready
        // bidder.
        if (mSelectAdapter != null && bidLoadSuccess && mSelectAdapter.isReady()) {
            return mSelectAdapter;
        }
        for (AdapterBase a : waterfall) {
            if (a.isReady()) {
                return a;
            }
        }
        for (AdapterBase b : bidders) {
            if (b.isReady()) {
                return b;
            }
        }
        return null;
    }

    public boolean isLoaded() {
        return showAdapter() != null;
    }

    public void show(ShowListener listener) {
        AdapterBase a = showAdapter();
        if (a == null) {
            listener.onAdFailedToShow("not loaded");
            return;
        }
        // Recorded before startShowAd so that start() leaves it alone and the callbacks can match
        // it.
        mShowAdapter = a;
        log("show " + a.getAdPlatId());
        a.startShowAd();
        // Success is reported right after startShowAd is called, not when the ad appears.
        listener.onAdSuccessShow();
    }

    /** The show time limit of the adapter being shown. */
    public int getShowOutTime() {
        // Falls back to the zone's show time limit when nothing is being shown.
        return mShowAdapter != null ? mShowAdapter.getShowOutTime() : config.showOutTime;
    }

    public boolean isBidLoadSuccess() {
        return bidLoadSuccess;
    }

    public void setBidFalse() {
        bidLoadSuccess = false;
    }

    public void setSelectAdapter(AdapterBase adapter) {
        mSelectAdapter = adapter;
    }

    public void pause() {
        for (AdapterBase a : all()) {
            a.onPause();
        }
    }

    public void resume() {
        for (AdapterBase a : all()) {
            a.onResume();
        }
    }

    /** Stops the zone: pending work is dropped, every adapter is finished and nothing stays shown or picked. */
    public void close() {
        if (mHandler != null) {
            // Drops every pending runnable on this handler, including the bid time limit and the
            // request.
            mHandler.removeCallbacksAndMessages(null);
        }
        bidding = false;
        loading.clear();
        mShowAdapter = null;
        mSelectAdapter = null;
        bidLoadSuccess = false;
        // Loops over a copy, so the fresh instances set by renew are not finished again; created
        // stays set, so a later request uses them.
        for (AdapterBase a : all()) {
            a.finish();
            renew(a);
        }
    }

    /** A finished adapter has ended its instance: a new one for its entry takes its place. */
    private void renew(AdapterBase finished) {
        // An adapter in neither list gives index -1, and nothing is built.
        List<AdapterBase> list = bidders.contains(finished) ? bidders : waterfall;
        int i = list.indexOf(finished);
        AdapterBase a = i < 0 ? null : newDAUAdsdapter(finished.getClass(), finished.adPlatConfig);
        // If building fails, the finished instance stays in its place.
        if (a != null) {
            list.set(i, a);
        }
    }

    private List<AdapterBase> all() {
        // A copy with the waterfall first, so callers can replace entries while they loop.
        List<AdapterBase> list = new ArrayList<>(waterfall);
        list.addAll(bidders);
        return list;
    }

    public void onBackPressed() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void reportPlatformRequest() {
        log("report request");
    }

    public void reportPlatformClick() {
        log("report click");
    }

    public void reportPlatformBack() {
        log("report back");
    }

    private void log(String msg) {
        // The tag carries the ad type and the zone code.
        LogUtil.LogDByDebug("AdZone-" + AdType + "-" + (config == null ? "" : config.adzCode) + " " + msg);
    }
}
