package ads.controller;

import android.content.Context;

/** Base of the controllers that load their waterfall one adapter after another and bid apart. */
public abstract class BaseAdController extends AdZoneController {

    /** Bidding joins the zone's requests from the first, which init() posted; a round runs again after each close. */
    public void initBid(Context ctx) {
        bidEnabled = true;
    }

    /** Video controllers tell the app the load state here. */
    public void setVideoStateCallBack() {
    }
}
