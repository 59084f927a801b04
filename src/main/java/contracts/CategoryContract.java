/*
 * Content URI and MIME types for category records. The dir type names a set of rows and the item
 * type names a single row, each built on the vendor prefixes in ProviderConstants.
 */
package contracts;

import text.StringJoiner;

import android.net.Uri;

public abstract class CategoryContract {
    public static final Uri contentUri = Uri.parse("content://" + ProviderConstants.authority + "/category");
    public static final String dirMimeType = StringJoiner.appendToString(new StringBuilder(), ProviderConstants.dirMimeBase, "category");
    public static final String itemMimeType = StringJoiner.appendToString(new StringBuilder(), ProviderConstants.itemMimeBase, "category");
}
