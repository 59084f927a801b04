/*
 * Mirrors the state of background work into one status line of the debug logs screen, with kind
 * choosing the line: 0 last export, 1 reminder, 2 last restore, 3 store, and any other kind
 * backup. Each change delivers a list of WorkInfo. Only the first entry's state is shown, so when
 * the list holds several entries the rest are ignored.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.DebugLogsFragment;

import java.util.List;

public final class DebugLogsObserver implements Observer {
    // Selects which status view onChanged() updates.
    public final int kind;
    public final DebugLogsFragment fragment;

    public DebugLogsObserver(DebugLogsFragment debugLogsFragment, int i) {
        this.kind = i;
        this.fragment = debugLogsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        DebugLogsFragment debugLogsFragment = this.fragment;
        // The cast accepts only a List or null; any other value throws ClassCastException.
        List list = (List) obj;
        switch (i) {
            case 0:
                // getClass() throws NullPointerException if no fragment was given, before the list
                // is checked.
                debugLogsFragment.getClass();
                // A null or empty list leaves the current text unchanged rather than clearing it.
                if (list != null && list.size() > 0) {
                    debugLogsFragment.setStatusText(R.id.work_status_last_export, ((WorkInfo) list.get(0)).getState());
                    return;
                }
                return;
            case 1:
                debugLogsFragment.getClass();
                if (list != null && list.size() > 0) {
                    debugLogsFragment.setStatusText(R.id.work_status_reminder, ((WorkInfo) list.get(0)).getState());
                    return;
                }
                return;
            case 2:
                debugLogsFragment.getClass();
                if (list != null && list.size() > 0) {
                    debugLogsFragment.setStatusText(R.id.work_status_last_restore, ((WorkInfo) list.get(0)).getState());
                    return;
                }
                return;
            case 3:
                debugLogsFragment.getClass();
                if (list != null && list.size() > 0) {
                    debugLogsFragment.setStatusText(R.id.work_status_store, ((WorkInfo) list.get(0)).getState());
                    return;
                }
                return;
            default:
                debugLogsFragment.getClass();
                if (list != null && list.size() > 0) {
                    debugLogsFragment.setStatusText(R.id.work_status_backup, ((WorkInfo) list.get(0)).getState());
                    return;
                }
                return;
        }
    }
}
