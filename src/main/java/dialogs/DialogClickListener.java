/*
 * Sorts DocumentFile entries by lastModified ascending and breaks ties by name, so files with
 * equal times still get a fixed order.
 */
package dialogs;

import androidx.documentfile.provider.DocumentFile;

import java.util.Comparator;

/** Orders backup documents oldest first (kind 0): by modification time, then by name */
public final class DialogClickListener implements Comparator<DocumentFile> {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(DocumentFile a, DocumentFile b) {
        int byTime = Long.compare(a.lastModified(), b.lastModified());
        if (byTime != 0) {
            return byTime;
        }
        // String.valueOf turns a null name into the text "null", so a nameless file sorts as that
        // word instead of throwing.
        return String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
    }
}
