/*
 * Game application class. MultiDex is installed right after the base context is attached. onCreate
 * logs and calls DexBridge.appClassOnCreateBefore before running the base onCreate.
 */
package pack.mania.traffic.jam.puzzle;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GameApp extends com.common.game.unity.GameApp {
    /**
     * The base onCreate is reached only through this static method and the private superOnCreate.
     */
    public static void invokeSuperOnCreate(GameApp app) {
        app.superOnCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    // SafeDK hook runs before the base onCreate.
    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lpack/mania/traffic/jam/puzzle/GameApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        invokeSuperOnCreate(this);
    }

    private void superOnCreate() {
        super.onCreate();
    }
}
