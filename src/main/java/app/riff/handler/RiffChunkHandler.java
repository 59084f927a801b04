/*
 * Callbacks that accept RIFF identifiers, lists and chunks, take chunk bytes and record error
 * messages.
 */
package app.riff.handler;

public interface RiffChunkHandler {
    boolean shouldAcceptRiffIdentifier(String identifier);
    boolean shouldAcceptList(String identifier);
    boolean shouldAcceptChunk(String identifier);
    void processChunk(String identifier, byte[] data);
    void addError(String message);
}
