package app.http.stream;

/** Told when the server answered with an error (5xx) or the request failed. */
public interface ServerCallback {
    void onServerError();
}
