package transport;

import java.io.IOException;

/** Handles an unsuccessful response; true asks for a retry. */
public interface ProgressCallback {
    boolean handleResponse(HttpRequest request, CountContinuation response, boolean supportsRetry) throws IOException;
}
