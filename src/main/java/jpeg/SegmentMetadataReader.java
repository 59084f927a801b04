package jpeg;

import com.drew.imaging.jpeg.JpegSegmentType;
import com.drew.metadata.Metadata;

/**
 * getSegmentTypes decides which segments the scan keeps. A reader is only ever given the types it
 * lists.
 */
public interface SegmentMetadataReader {
    /**
     * Gets the JPEG segment types that this reader is interested in.
     *
     * @return an Iterable of JPEG segment types
     */
    Iterable<JpegSegmentType> getSegmentTypes();

    /**
     * Read and interpret JPEG segments.
     * @param segments an Iterable of byte[]s representing the contents of the Segment
     * @param metadata the Metadata Object to store entries
     * @param segmentType the type of the given segments
     */
    void readJpegSegments(Iterable<byte[]> segments, Metadata metadata, JpegSegmentType segmentType);
}
