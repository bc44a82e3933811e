/*
 * Firebase entry points: set-up, analytics events as a Map or a Bundle, user properties, remote
 * config reads by key, FCM message handling and a DMA consent call.
 */
package com.common.route.statistic.firebase;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/** Firebase module (analytics, remote config, FCM), reached through stat.report.FirebaseHelper. */
public interface FirebaseProvider {
    void firebaseInit(Context context);

    void fcmInit();

    void onEventMap(String event, Map<String, Object> params);

    void onEventBundle(String event, Bundle bundle);

    void setUserProperty(String key, String value);

    /**
     * Takes the message as an Object, so this interface needs no Firebase message type in its
     * signature.
     */
    void receiveMessageFromRemoteMessage(Object remoteMessage);

    boolean isValidFCMBundle(Bundle bundle);

    void receiveMessageFromBundle(Bundle bundle);

    void fireConfigInit();

    String getFireConfigValue(String key);

    void setDMAConsent();
}
