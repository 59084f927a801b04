/*
 * Reads JPEG metadata from a stream. It first asks each registered segment reader which segment
 * types it needs, then reads those segments in one pass and hands each reader its segments. All
 * readers write into one shared Metadata object, in the order of READERS. Read and parse errors
 * are not caught and reach the caller.
 */
package jpeg;

import com.drew.imaging.jpeg.JpegProcessingException;
import com.drew.imaging.jpeg.JpegSegmentData;
import com.drew.imaging.jpeg.JpegSegmentMetadataReader;
import com.drew.imaging.jpeg.JpegSegmentReader;
import com.drew.imaging.jpeg.JpegSegmentType;
import com.drew.lang.StreamReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.adobe.AdobeJpegReader;
import com.drew.metadata.exif.ExifReader;
import com.drew.metadata.icc.IccReader;
import com.drew.metadata.iptc.IptcReader;
import com.drew.metadata.jfif.JfifReader;
import com.drew.metadata.jfxx.JfxxReader;
import com.drew.metadata.jpeg.JpegCommentReader;
import com.drew.metadata.jpeg.JpegDhtReader;
import com.drew.metadata.jpeg.JpegDnlReader;
import com.drew.metadata.jpeg.JpegReader;
import com.drew.metadata.photoshop.DuckyReader;
import com.drew.metadata.photoshop.PhotoshopReader;
import com.drew.metadata.xmp.XmpReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public abstract class JpegMetadataParser {
  /**
   * Fixed-size list built once and shared by every call. Its order sets the order in which readers
   * run and fill the Metadata.
   */
  public static final List<JpegSegmentMetadataReader> READERS = Arrays.asList(
    new JpegReader(),
    new JpegCommentReader(),
    new JfifReader(),
    new JfxxReader(),
    new ExifReader(),
    new XmpReader(),
    new IccReader(),
    new PhotoshopReader(),
    new DuckyReader(),
    new IptcReader(),
    new AdobeJpegReader(),
    new JpegDhtReader(),
    new JpegDnlReader());

  public static Metadata readMetadata(InputStream inputStream) throws IOException, JpegProcessingException {
    Metadata metadata = new Metadata();

    // Union of every reader's types. A type requested by several readers is read from the stream
    // once but handed to each of them.
    HashSet<JpegSegmentType> segmentTypes = new HashSet<JpegSegmentType>();
    for (JpegSegmentMetadataReader reader : READERS) {
        for (JpegSegmentType segmentType : reader.getSegmentTypes()) {
            segmentTypes.add(segmentType);
        }
    }

    JpegSegmentData segmentData = JpegSegmentReader.readSegments(new StreamReader(inputStream), segmentTypes);

    // Now run through the readers.
    for (JpegSegmentMetadataReader reader : READERS) {
        for (JpegSegmentType segmentType : reader.getSegmentTypes()) {
            List<byte[]> segments = (List<byte[]>) segmentData.getSegments(segmentType.byteValue);
            // A type with no segments gets an empty list, so every reader is still called for each
            // of its types.
            if (segments == null) {
                segments = new ArrayList<byte[]>();
            }
            reader.readJpegSegments(segments, metadata, segmentType);
        }
    }

    return metadata;
  }
}
