/*
 * Each read call takes the next bytes from the wrapped stream, so parsers must call them in the
 * order the fields are laid out, and the byte order set through setBigEndian applies to every
 * multibyte read after it.
 */
package io;

import com.drew.lang.StreamReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * The sequential stream reader of the metadata parsers: metadata-extractor's StreamReader under the read* names the
 * parsers use.
 */
public class EntityInserter extends StreamReader {

    public EntityInserter(InputStream stream) {
        super(stream);
    }

    /**
     * Unsigned 32-bit values come back as long because they can exceed Integer.MAX_VALUE.
     */
    public long readUInt32() throws IOException {
        return getUInt32();
    }

    public int readInt32() throws IOException {
        return getInt32();
    }

    public long readInt64() throws IOException {
        return getInt64();
    }

    public int readUInt16() throws IOException {
        return getUInt16();
    }

    public byte readByte() throws IOException {
        return getByte();
    }

    public byte[] readBytes(int count) throws IOException {
        return getBytes(count);
    }

    public String readString(int length) throws IOException {
        return getString(length);
    }

    /**
     * True means Motorola (big-endian) order and false means Intel (little-endian) order.
     */
    public boolean getBigEndian() {
        return isMotorolaByteOrder();
    }

    public void setBigEndian(boolean bigEndian) {
        setMotorolaByteOrder(bigEndian);
    }
}
