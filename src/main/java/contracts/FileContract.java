/*
 * Content URI for provider-served files under file/p/v, plus a relative path that StringJoiner
 * builds from "p", the platform separator and "v".
 */
package contracts;

import text.StringJoiner;

import android.net.Uri;

import java.io.File;

public abstract class FileContract {
    public static final Uri contentUri = Uri.parse("content://" + ProviderConstants.authority + "/file/p/v");
    public static final String path = StringJoiner.appendToString(new StringBuilder("p"), File.separator, "v");
}
