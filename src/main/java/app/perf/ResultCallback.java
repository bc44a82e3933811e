package app.perf;

/** The answer of an asynchronous check: a value, or a failure message. */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(String msg);
}
