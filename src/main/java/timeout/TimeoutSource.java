/*
 * Wraps a byte source so each chunk it reads is also copied into a CountContinuation buffer, which
 * is closed when the source reports end of input. If the stream fails or is closed early instead,
 * the AbortableRequest is aborted. The closed flag is shared by read and close: each path acts
 * only while the flag is false and then sets it, so at most one of buffer close or abort ever
 * happens, and only once.
 */
package timeout;

import cache.AbortableRequest;

import stream.ByteSource;
import stream.CountContinuation;
import stream.DatabaseHolder;
import stream.DevicePrefChangeListener;
import stream.FillingLevelSlider;

import util.HostPatterns;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class TimeoutSource implements ByteSource {

    public final DevicePrefChangeListener source;
    public final CountContinuation buffer;
    public final AbortableRequest timeoutHandler;
    public boolean closed;

    public TimeoutSource(DevicePrefChangeListener source, AbortableRequest timeoutHandler, CountContinuation buffer) {
        this.source = source;
        this.timeoutHandler = timeoutHandler;
        this.buffer = buffer;
    }

    @Override
    public final FillingLevelSlider timeout() {
        return this.source.timeout();
    }

    @Override
    public final void close() throws IOException {
        // When the stream is not already finished, HostPatterns.discard is given this source and a
        // 100 ms limit; a false result or an IOException counts as not discarded and leads to the
        // abort.
        if (!this.closed) {
            boolean discarded = false;
            try {
                discarded = HostPatterns.discard(this, 100, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // An IOException may be thrown without being declared
                if (!(e instanceof IOException)) {
                    throw e;
                }
            }
            if (!discarded) {
                this.closed = true;
                this.timeoutHandler.abort();
            }
        }
        // The wrapped source is closed on every call, including repeated ones.
        this.source.close();
    }

    @Override
    public final long read(DatabaseHolder sink, long byteCount) {
        long bytesRead;
        try {
            // At most byteCount bytes are asked for.
            bytesRead = this.source.read(sink, byteCount);
        } catch (Exception e) {
            // An IOException may be thrown without being declared
            if (e instanceof IOException && !this.closed) {
                this.closed = true;
                this.timeoutHandler.abort();
            }
            throw e;
        }
        CountContinuation countContinuation = this.buffer;
        if (bytesRead == -1) {
            if (!this.closed) {
                this.closed = true;
                countContinuation.close();
            }
            return -1L;
        }
        // Copies only the bytes just appended: with 10 bytes already in the sink and 4 read, size
        // is 14, so the copy starts at offset 10 with length 4.
        sink.copyTo(countContinuation.buffer, sink.size - bytesRead, bytesRead);
        countContinuation.emitCompleteSegments();
        return bytesRead;
    }
}
