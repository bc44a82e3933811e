package ads.controller;

import android.content.Context;

/** Base of the controllers that load their waterfall one adapter after another and bid apart. */
public abstract class BaseAdController extends AdZoneController {

    /** Starts the zone's bidding round; it runs again after each close. */
    public void initBid(Context ctx) {
        bidEnabled = true;
        if (mHandler != null) {
            mHandler.post(RequestAdRunnable);
        }
    }

    /** Video controllers tell the app the load state here. */
    public void setVideoStateCallBack() {
    }
}
