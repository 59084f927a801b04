/*
 * Logbook content URI, with dir and item MIME types. Reading any of these fields loads
 * ProviderConstants first, so its authority and prefixes are set by then.
 */
package contracts;

import text.StringJoiner;

import android.net.Uri;

public abstract class LogbookContract {
    public static final Uri contentUri = Uri.parse("content://" + ProviderConstants.authority + "/logbook");
    public static final String dirMimeType = StringJoiner.appendToString(new StringBuilder(), ProviderConstants.dirMimeBase, "logbook");
    public static final String itemMimeType = StringJoiner.appendToString(new StringBuilder(), ProviderConstants.itemMimeBase, "logbook");
}
