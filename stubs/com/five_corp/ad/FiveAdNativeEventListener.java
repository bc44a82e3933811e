/* Stand-in for the FIVE ad SDK: only the members the app uses. */
package com.five_corp.ad;

public interface FiveAdNativeEventListener {
    void onRemove(FiveAdNative ad);
}
