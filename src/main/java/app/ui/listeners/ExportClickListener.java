/*
 * Handles clicks on the CSV export screen; an action code fixed at construction chooses the
 * behavior, so one class serves both buttons, each with its own instance.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import androidx.documentfile.provider.DocumentFile;

import de.garlavik.android.ui.fragments.ExportCSVFragment;

public final class ExportClickListener implements View.OnClickListener {
    public final int action;
    public final ExportCSVFragment fragment;

    public ExportClickListener(ExportCSVFragment exportCSVFragment, int i) {
        this.action = i;
        this.fragment = exportCSVFragment;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 checks the input and starts the export; any other action opens the folder picker.
        switch (this.action) {
            case 0:
                this.fragment.confirmClose(false);
                return;
            default:
                ExportCSVFragment exportCSVFragment = this.fragment;
                DocumentFile documentFile = null;
                String backupFolderUri = exportCSVFragment.preferences.getBackupFolderUri(exportCSVFragment.getActivity());
                // Without a context or a saved backup folder, the picker gets null and opens at
                // its default location; otherwise it starts in the saved folder tree.
                if (!(exportCSVFragment.getContext() == null || backupFolderUri == null)) {
                    documentFile = DocumentFile.fromTreeUri(exportCSVFragment.getContext(), Uri.parse(backupFolderUri));
                }
                exportCSVFragment.directoryPicker.launch(documentFile != null ? documentFile.getUri() : null);
                return;
        }
    }
}
