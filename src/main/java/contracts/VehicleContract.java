/*
 * Vehicle table: a content URI and dir and item MIME types, built on the shared authority and
 * vendor prefixes.
 */
package contracts;

import text.StringJoiner;

import android.net.Uri;

public abstract class VehicleContract {
    public static final Uri contentUri = Uri.parse("content://" + ProviderConstants.authority + "/vehicle");
    public static final String dirMimeType = StringJoiner.appendToString(new StringBuilder(), ProviderConstants.dirMimeBase, "vehicle");
    public static final String itemMimeType = StringJoiner.appendToString(new StringBuilder(), ProviderConstants.itemMimeBase, "vehicle");
}
