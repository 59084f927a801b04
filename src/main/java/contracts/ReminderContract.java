/*
 * Reminder records: a content URI and matching dir and item MIME types, all built from the
 * constants in ProviderConstants.
 */
package contracts;

import text.StringJoiner;

import android.net.Uri;

public abstract class ReminderContract {
    public static final Uri contentUri = Uri.parse("content://" + ProviderConstants.authority + "/reminder");
    public static final String dirMimeType = StringJoiner.appendToString(new StringBuilder(), ProviderConstants.dirMimeBase, "reminder");
    public static final String itemMimeType = StringJoiner.appendToString(new StringBuilder(), ProviderConstants.itemMimeBase, "reminder");
}
