package app.perf;

/** Receives the result of one asynchronous request. */
public interface ResultCallback<T> {
    void onResult(T result);
}
