package app.tiff;

import com.drew.imaging.ImageProcessingException;

/**
 * Passes a message and cause to ImageProcessingException; adds no state of its own.
 */
public final class TiffException extends ImageProcessingException {

	public TiffException(String msg, Throwable cause)
	{
		super(msg, cause);
	}
}
