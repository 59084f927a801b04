package sync;

/** Outcome of one sync: status 0 = data exchanged, 1 = nothing to exchange; dataHash identifies the data sent */
public final class SyncResult {
    public int status;
    public Object dataHash;
}
