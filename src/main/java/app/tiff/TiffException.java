package app.tiff;

import errors.ParseFailure;

/**
 * Passes a message and cause to ParseFailure; adds no state of its own.
 */
public final class TiffException extends ParseFailure {

	public TiffException(String msg, Throwable cause)
	{
		super(msg, cause);
	}
}
