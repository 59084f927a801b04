/*
 * Sets, once at class load, the shared values that every contract class builds on: the provider
 * authority, a content URI for it, the application id, and the dir and item MIME prefixes. The
 * authority and vendor strings are run through StringCodec before use. The contract classes read
 * these fields in their own static initializers, so this block finishes first.
 */
package contracts;

import text.StringJoiner;

import android.net.Uri;

import com.google.android.gms.internal.auth.n_2;

import codec.CodecException;
import codec.StringCodec;

public abstract class ProviderConstants {
    public static final String authority;
    public static final String appId;
    public static final Uri authorityUri;
    public static final String dirMimeBase;
    public static final String itemMimeBase;

    static {
        // Each value falls back to its encoded form when decoding fails
        String itemVendor = "ZHJpdmVub3Rl";
        String decodedAuthority = "ZGUuZHJpdmVub3RlLmFuZHJvaWQuZGF0YS5wcm92aWRlcg==";
        try {
            decodedAuthority = new String(StringCodec.decode("ZGUuZHJpdmVub3RlLmFuZHJvaWQuZGF0YS5wcm92aWRlcg=="));
        } catch (CodecException ignored) {
        }
        authority = decodedAuthority;
        // The application id comes from a separate helper and does not depend on the decoded
        // authority.
        appId = n_2.z();
        // This must come after authority is assigned, because it reads that field while the static
        // block runs.
        authorityUri = Uri.parse("content://".concat(authority));
        StringBuilder dirBuilder = new StringBuilder("vnd.android.cursor.dir/vnd.");
        String dirVendor = "ZHJpdmVub3Rl";
        try {
            dirVendor = new String(StringCodec.decode("ZHJpdmVub3Rl"));
        } catch (CodecException ignored) {
        }
        // The trailing "." lets a contract class append a table name straight after the vendor,
        // giving the same shape for every table.
        dirMimeBase = StringJoiner.appendToString(dirBuilder, dirVendor, ".");
        StringBuilder itemBuilder = new StringBuilder("vnd.android.cursor.item/vnd.");
        try {
            // The item vendor is decoded on its own, with its own fallback, apart from the dir
            // vendor above.
            itemVendor = new String(StringCodec.decode("ZHJpdmVub3Rl"));
        } catch (CodecException ignored) {
        }
        itemMimeBase = StringJoiner.appendToString(itemBuilder, itemVendor, ".");
    }
}
