package app.repository;

/**
 * Value/error callback of the query and write paths (ListCallback, LiveDataCallback, the callback
 * hubs). Classes that are also a Guava FutureCallback hand onSuccess on to onResult.
 */
public interface ResultCallback {
    void onResult(Object value);

    void onError(Throwable error);
}
