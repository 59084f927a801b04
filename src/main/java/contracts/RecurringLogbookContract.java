/*
 * Recurring logbook entries: a content URI under the shared authority, a MIME type for a set of
 * rows, and one for a single row.
 */
package contracts;

import text.StringJoiner;

import android.net.Uri;

public abstract class RecurringLogbookContract {
    public static final Uri contentUri = Uri.parse("content://" + ProviderConstants.authority + "/recurringlogbook");
    public static final String dirMimeType = StringJoiner.appendToString(new StringBuilder(), ProviderConstants.dirMimeBase, "recurringlogbook");
    public static final String itemMimeType = StringJoiner.appendToString(new StringBuilder(), ProviderConstants.itemMimeBase, "recurringlogbook");
}
