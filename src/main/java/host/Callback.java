package host;

/** Carries the host Activity's own handling (the super call) to the scene, which decides when to run it. */
public interface Callback<T> {
    T call();
}
