package transport;

/** The work a StreamState buffers. */
public interface Action {
}
