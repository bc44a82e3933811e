/* Stand-in for the IronSource LevelPlay SDK 7: only the members the app calls. */
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
