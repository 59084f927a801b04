/*
 * Fixed set of TIFF field types, each pairing its name with its byte size per component; toString
 * returns the name.
 */
package app.tiff;

public final class TiffType {
	public static final TiffType BYTE		= new TiffType("BYTE", 1);
	public static final TiffType STRING		= new TiffType("STRING", 1);
	public static final TiffType USHORT		= new TiffType("USHORT", 2);
	public static final TiffType ULONG		= new TiffType("ULONG", 4);
	/**
	 * Rational types take 8 bytes: a 4-byte numerator plus a 4-byte denominator.
	 */
	public static final TiffType URATIONAL	= new TiffType("URATIONAL", 8);
	public static final TiffType SBYTE		= new TiffType("SBYTE", 1);
	public static final TiffType UNDEFINED	= new TiffType("UNDEFINED", 1);
	public static final TiffType SSHORT		= new TiffType("SSHORT", 2);
	public static final TiffType SLONG		= new TiffType("SLONG", 4);
	public static final TiffType SRATIONAL	= new TiffType("SRATIONAL", 8);
	public static final TiffType SINGLE		= new TiffType("SINGLE", 4);
	public static final TiffType DOUBLE		= new TiffType("DOUBLE", 8);

	public final String name;
	public final int	size;
	/**
	 * equals is not overridden, so a new TiffType with the same name and size is not equal to the
	 * matching constant.
	 */
	public TiffType(String name, int size)
	{
		this.name = name;
		this.size = size;
	}

	@Override
	public final String toString()
	{
		return name;
	}
}
