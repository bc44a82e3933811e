package app.callback;

/**
 * The game-app implementation that GameCallbackHelper.create() picks for C_GAME_APP. It sends
 * every event to the game under the same callback names and keys as CallbackDispatcher.
 */
public final class GameAppCallback extends CallbackDispatcher {

    private static final GameAppCallback gameAppCallback = new GameAppCallback();

    private GameAppCallback() {
    }

    public static GameAppCallback create() {
        return gameAppCallback;
    }
}
