package com.common.route.onesignal;

/** OneSignal push, started by app.route.PushInitializer. */
public interface OneSignalProvider {
    void initSDK();
}
