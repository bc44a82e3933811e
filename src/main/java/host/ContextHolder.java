package host;

/** A scene that the router hands out as the game's context. */
public interface ContextHolder {
}
