/* Stand-in for the IronSource LevelPlay SDK 7: only the members the app calls. */
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
