package datetime;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time text and the app's log switch. The same helpers are reached under several package names
 * (dates, util, format, app.time), each a subclass of this one.
 */
public class DateFormatter {

    /** The DateUtils flags of a date-range text. */
    public static final int[] flags = {DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH};

    private static int logLevel = Log.INFO;

    protected DateFormatter() {
    }

    /** Sets the lowest level that {@link #log} writes. */
    public static void initialize(int level) {
        logLevel = level;
    }

    public static void log(int level, String message) {
        if (level >= logLevel && message != null) Log.println(level, "Garlavik", message);
    }

    /** Date and time of ms in a DateFormat style (1 long, 2 medium, 3 short). */
    public static String format(int style, long ms) {
        return DateFormat.getDateTimeInstance(style, style).format(new Date(ms));
    }

    /** The current date and time in a DateFormat style. */
    public static String format(int style) {
        return format(style, System.currentTimeMillis());
    }

    /** The time between two dates, see {@link #formatDuration}. */
    public static CharSequence formatRange(Context context, long start, long end, int maxParts, int minUnit,
                                           boolean withHours, boolean abbreviate) {
        return formatDuration(context, start, end, maxParts, minUnit, withHours, abbreviate);
    }

    /**
     * The time from start to end in calendar units (years, months, weeks, days and, with withHours, hours),
     * largest first, at most maxParts non-zero parts. abbreviate writes "y", "mo", "w", "d", "h".
     */
    public static CharSequence formatDuration(Context context, long start, long end, int maxParts, int minUnit,
                                              boolean withHours, boolean abbreviate) {
        long from = Math.min(start, end), to = Math.max(start, end);
        int[] fields = withHours
                ? new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.WEEK_OF_YEAR, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY}
                : new int[]{Calendar.YEAR, Calendar.MONTH, Calendar.WEEK_OF_YEAR, Calendar.DAY_OF_MONTH};
        String[] longNames = {"year", "month", "week", "day", "hour"};
        String[] shortNames = {"y", "mo", "w", "d", "h"};
        int lowest = fields.length - 1;
        Calendar cursor = Calendar.getInstance();
        cursor.setTimeInMillis(from);
        StringBuilder text = new StringBuilder();
        int parts = 0;
        for (int i = 0; i <= lowest && parts < maxParts; i++) {
            int count = 0;
            int field = fields[i] == Calendar.WEEK_OF_YEAR ? Calendar.DAY_OF_MONTH : fields[i];
            int step = fields[i] == Calendar.WEEK_OF_YEAR ? 7 : 1;
            Calendar base = (Calendar) cursor.clone();
            while (true) {
                Calendar next = (Calendar) base.clone();
                next.add(field, step * (count + 1));
                if (next.getTimeInMillis() > to) break;
                cursor = next;
                count++;
            }
            if (count > 0) {
                if (text.length() > 0) text.append(' ');
                text.append(count);
                if (abbreviate) text.append(shortNames[i]);
                else text.append(' ').append(longNames[i]).append(count == 1 ? "" : "s");
                parts++;
            }
        }
        if (text.length() == 0) text.append(0).append(abbreviate ? shortNames[lowest] : " " + longNames[lowest] + "s");
        return text.toString();
    }
}
