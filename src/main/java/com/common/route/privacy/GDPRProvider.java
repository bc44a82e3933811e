/*
 * Holds the consent queries and consent dialogs of the GDPR module. Both show methods report back
 * through a NewGDPRDelegate, while setUmpResultListener registers a separate listener.
 */
package com.common.route.privacy;

import android.content.Context;

/** GDPR consent module, reached through privacy.GdprHelper. */
public interface GDPRProvider {
    boolean canCollectDataInEEA(Context context);

    boolean locationInEeaOrUnknown();

    void init(Context context);

    /**
     * Unlike showGDPRInLauncher, this takes an int source and a String location as well.
     */
    void showGDPRInApp(Context context, int source, String location, NewGDPRDelegate delegate);

    boolean isUseUmp();

    boolean isAllowShowPersonalAds(Context context);

    int getGDPRStateCode(Context context);

    void showGDPRInLauncher(Context context, NewGDPRDelegate delegate);

    boolean isSatisfiedGDPREngagement();

    void setUmpResultListener(UmpResultListener listener);
}
