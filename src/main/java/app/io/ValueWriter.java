package app.io;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/**
* Contract for writing keyed values.
*/
public interface ValueWriter {

    /**
    * Writes a long value for the given key.
    */
    ValueWriter writeLong(FieldDescriptor key, long v) throws IOException;

    /**
    * Writes an object value for the given key.
    */
    ValueWriter writeObject(FieldDescriptor key, Object v) throws IOException;
}
