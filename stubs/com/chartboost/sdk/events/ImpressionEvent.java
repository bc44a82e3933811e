/* Stand-in for the Chartboost SDK 9: only the members the app calls. */
package com.chartboost.sdk.events;

public class ImpressionEvent {
    private final String adID;

    public ImpressionEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }
}
