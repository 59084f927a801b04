/*
 * Value holder for one writer on the sync folder, filled by DriveQueryTask. Its label is the email
 * alone when displayName is null or empty, otherwise the name followed by the email in
 * parentheses.
 */
package app.database.tasks;

import android.text.TextUtils;

import text.StringJoiner;

public final class Collaborator {
    public String email;
    public String displayName;
    public String id;

    public final String getDisplayLabel() {
        // Returns the text shown on the picker
        return TextUtils.isEmpty(displayName) ? email
                : StringJoiner.concat(new StringBuilder().append(displayName).append(" ("), email, ")");
    }
}
