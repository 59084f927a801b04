package transport;

/** The response that a ProgressCallback judges: its HTTP status code. */
public class CountContinuation {
    public int statusCode;
}
