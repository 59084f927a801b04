package app.ui.listeners;

import android.view.View;

import de.garlavik.android.ui.fragments.ImportCSVFragment;

public final class ImportClickListener implements View.OnClickListener {

    public final int kind;
    public final ImportCSVFragment fragment;

    public ImportClickListener(ImportCSVFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 opens the file picker limited to text MIME types. Any other kind checks the
        // settings and starts the preview.
        switch (kind) {
            case 0:
                fragment.openDocumentLauncher.launch(new String[] {"text/*"});
                break;
            default:
                if (fragment.validateInput()) fragment.startWork(false);
        }
    }
}
