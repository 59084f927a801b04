/*
 * Chip item keyed by an int and carrying a low/high pair with mutable hit and miss counters. Its
 * title is the label, or the key's decimal text when the label is null.
 */
package app.db.row;

import app.scale.ChipItem;

public final class IntValueEntry extends ChipItem {

	public final int	key,
						low,
						high;
	public  final String label;
	public int			hits,
						misses;

	public IntValueEntry(int key, int low, int high)
	{
		// Passing the key's decimal text as the label means getTitle returns, for example, "7" for
		// key 7.
		this(key, String.valueOf(key), low, high);
	}

	public IntValueEntry(int key, String label, int low, int high)
	{
		this.key = key;
		this.label = label;
		this.low = low;
		this.high = high;
	}

	@Override
	public final long getKey()
	{
		return key;
	}

	@Override
	public final String getTitle()
	{
		return null == label ? String.valueOf(key): label;
	}

}
