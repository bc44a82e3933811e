/* Stand-in for the InMobi SDK 10: only the members the app calls. */
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
