package transport;

/** A request's chain of response callbacks, as ServerCallbackChain links itself in: head and tail. */
public class HttpRequest {
    public ProgressCallback headCallback;
    public app.http.stream.ServerCallbackChain tailCallback;
}
