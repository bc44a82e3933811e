/*
 * Forwards feedback completion and log-path settings to a GameLogCollectProvider, which is cached
 * in a static field after the first non-null lookup.
 */
package app.route;

import locator.ServiceLocator;

import com.common.route.log.GameLogCollectProvider;

public class GameLogHelper {

    private static GameLogCollectProvider gameLogProvider=null;

    public static void feedbackOver(String TagComment){
        GameLogCollectProvider gameLog = getGameLogProvider();
        if (gameLog != null){
            gameLog.feedbackOverCallback(TagComment);
        }
    }

    public static void setGameLogPath(String gamePath,String apkVer){
        GameLogCollectProvider gameLog = getGameLogProvider();
        if (gameLog != null){
            gameLog.gameLogPathStatic(gamePath,apkVer);
        }
    }


    private static GameLogCollectProvider getGameLogProvider() {
        // A null lookup is retried on the next call; once found, the same provider is reused by
        // both methods from then on.
        if ( gameLogProvider == null) {
            gameLogProvider = ServiceLocator.getInstance().getProvider(GameLogCollectProvider.class);
        }
        return gameLogProvider;
    }
}
