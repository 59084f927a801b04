package continuation;

/**
 * Pairs interception of a continuation with release of the intercepted one.
 */
public interface ContinuationInterceptor extends GDriveFragmentCallback {
    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);
}
