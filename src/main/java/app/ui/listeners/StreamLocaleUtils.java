/*
 * Small helpers: a collector that joins stream elements with newlines, and a LocaleList equality
 * check that uses the list as receiver.
 */
package app.ui.listeners;

import android.os.LocaleList;

import java.util.stream.Collector;
import java.util.stream.Collectors;

public abstract class StreamLocaleUtils {

    public static Collector joiningLines() {
        return Collectors.joining("\n");
    }

    public static boolean localeListEquals(Object obj, LocaleList l) {
        return l.equals(obj);
    }
}
