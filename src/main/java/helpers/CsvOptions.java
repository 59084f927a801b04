package helpers;

import android.content.Context;

import de.garlavik.android.R;

/**
 * The CSV options of the import and export screens. A chosen separator or quote character is
 * stored as its position in the string arrays R.array.separator / R.array.quoteChar, which name
 * the characters for display; these methods give the characters themselves.
 */
public final class CsvOptions {

    private static final String[] SEPARATORS = {",", ";", "\t", "|"};
    private static final String[] QUOTE_CHARS = {"\"", "'"};

    private CsvOptions() {
    }

    /** The separator at the stored position (the first one for a position out of range). */
    public static String getDelimiter(Context context, int position) {
        return SEPARATORS[position >= 0 && position < SEPARATORS.length ? position : 0];
    }

    /** The quote character at the stored position (the first one for a position out of range). */
    public static String getQuoteChar(Context context, int position) {
        return QUOTE_CHARS[position >= 0 && position < QUOTE_CHARS.length ? position : 0];
    }

    /** The display name of the separator at the stored position. */
    public static String getDelimiterLabel(Context context, int position) {
        String[] names = context.getResources().getStringArray(R.array.separator);
        return names[position >= 0 && position < names.length ? position : 0];
    }

    /** The display name of the quote character at the stored position. */
    public static String getQuoteCharLabel(Context context, int position) {
        String[] names = context.getResources().getStringArray(R.array.quoteChar);
        return names[position >= 0 && position < names.length ? position : 0];
    }

    /**
     * Joins the cells to one comma-separated line as the import preview splits it: a cell holding
     * a comma or a double quote is put in double quotes (inner ones doubled); null cells are left
     * out, which drops the column from the preview.
     */
    public static String join(String[] cells) {
        StringBuilder line = new StringBuilder();
        boolean first = true;
        for (String cell : cells) {
            if (cell == null) continue;
            if (!first) line.append(',');
            first = false;
            if (cell.indexOf(',') >= 0 || cell.indexOf('"') >= 0) {
                line.append('"').append(cell.replace("\"", "\"\"")).append('"');
            } else {
                line.append(cell);
            }
        }
        return line.toString();
    }
}
