package com.drew.imaging.mp4;

import com.drew.metadata.mp4.Mp4Context;

import java.io.IOException;

/**
 * The box handler of AppUtils' MP4 box parser (metadata-extractor's Mp4Handler contract, with the calls public): which
 * boxes and containers to read, and what to do with them.
 */
public abstract class a_2 {
    public abstract boolean shouldAcceptBox(String type);

    public abstract boolean shouldAcceptContainer(String type);

    public abstract a_2 processBox(String type, byte[] payload, long boxSize, Mp4Context context) throws IOException;

    public abstract a_2 processContainer(String type, long boxSize, Mp4Context context) throws IOException;

    public abstract void addError(String message);
}
