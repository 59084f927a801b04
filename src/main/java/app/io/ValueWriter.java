package app.io;

import java.io.IOException;

/**
* Contract for writing keyed values.
*/
public interface ValueWriter {

    /**
    * Writes a long value for the given key.
    */
    ValueWriter writeLong(FieldKey key, long v) throws IOException;

    /**
    * Writes an object value for the given key.
    */
    ValueWriter writeObject(FieldKey key, Object v) throws IOException;
}
