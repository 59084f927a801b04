/*
 * Adapts SettingsSyncFragment's static handlers to Play services task listeners, preference
 * listeners and an activity result callback, all in one class. The int kind picks the handler. The
 * listed kinds come in success/failure pairs for the same task, such as 0 and 1 or 21 and 22, so a
 * task needs one instance per listener. onActivityResult and onPreferenceChange ignore kind. The
 * other three methods switch on it and send any unlisted kind to their default branch.
 */
package de.garlavik.android.ui.prefs;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import app.database.tasks.Collaborator;
import app.database.tasks.FileState;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

/** Routes task results, preference events and activity results to the sync fragment, chosen by {@code kind}. */
public final class SyncFragmentCallbacks implements OnSuccessListener<Object>, OnFailureListener, Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener, ActivityResultCallback {
    public final SettingsSyncFragment fragment;
    /**
     * Shared by all five interfaces, so an instance built for one role still runs a default
     * handler if it is called in another role.
     */
    public final int kind;

    public SyncFragmentCallbacks(SettingsSyncFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Results are cast per kind to Void, List, String, Collaborator or FileState, so an
        // instance must only be attached to a task with the matching result type. Any kind not
        // listed goes to onSharedSyncFilesLoaded.
        switch (this.kind) {
            case 0:
                SettingsSyncFragment.onAddPermissionSucceeded(this.fragment, (Void) obj);
                return;
            case 2:
                SettingsSyncFragment.onSyncFolderPermissionsInfoLoaded(this.fragment, (List) obj);
                return;
            case 4:
                SettingsSyncFragment.onSyncFolderDeleted(this.fragment, (Void) obj);
                return;
            case 6:
                SettingsSyncFragment.onSyncFolderForDeleteLoaded(this.fragment, (String) obj);
                return;
            case 16:
                SettingsSyncFragment.onSyncFolderPermissionDeleted(this.fragment, (Collaborator) obj);
                return;
            case 18:
                SettingsSyncFragment.onSyncFolderPermissionsLoaded(this.fragment, (List) obj);
                return;
            case 21:
                SettingsSyncFragment.onSyncDataInfoLoaded(this.fragment, (FileState) obj);
                return;
            default:
                SettingsSyncFragment.onSharedSyncFilesLoaded(this.fragment, (List) obj);
                return;
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        // Each listed failure kind is one above its matching success kind, for example 16 and 17.
        // Any kind not listed reaches onSharedSyncFilesFailed.
        switch (this.kind) {
            case 1:
                SettingsSyncFragment.onAddPermissionFailed(this.fragment, exc);
                return;
            case 3:
                SettingsSyncFragment.onSyncFolderPermissionsInfoFailed(this.fragment, exc);
                return;
            case 5:
                SettingsSyncFragment.onSyncFolderDeleteFailed(this.fragment, exc);
                return;
            case 7:
                SettingsSyncFragment.onSyncFolderForDeleteFailed(this.fragment, exc);
                return;
            case 17:
                SettingsSyncFragment.onSyncFolderPermissionDeleteFailed(this.fragment, exc);
                return;
            case 19:
                SettingsSyncFragment.onSyncFolderPermissionsFailed(this.fragment, exc);
                return;
            case 22:
                SettingsSyncFragment.onSyncDataInfoFailed(this.fragment, exc);
                return;
            default:
                SettingsSyncFragment.onSharedSyncFilesFailed(this.fragment, exc);
                return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The whole ActivityResult is handed over, result code and intent data included, whatever
        // the kind.
        SettingsSyncFragment.onProviderSignInResult(this.fragment, (ActivityResult) obj);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The returned boolean tells the preference whether to store the new value.
        return SettingsSyncFragment.onAutoSyncPrefChanged(this.fragment, preference, obj);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Kinds 8 and 10 to 14 pick named handlers. Kind 9 and any other value fall through to
        // onEnableAutoSyncClick.
        switch (this.kind) {
            case 8:
                return SettingsSyncFragment.onSyncToggleClick(this.fragment, preference);
            case 10:
                return SettingsSyncFragment.onSyncDataInfoClick(this.fragment, preference);
            case 11:
                return SettingsSyncFragment.onDeleteSyncFolderClick(this.fragment, preference);
            case 12:
                return SettingsSyncFragment.onTodoClick(this.fragment, preference);
            case 13:
                return SettingsSyncFragment.onErrorDetailsClick(this.fragment, preference);
            case 14:
                return SettingsSyncFragment.onBatteryOptimizationClick(this.fragment, preference);
            default:
                return SettingsSyncFragment.onEnableAutoSyncClick(this.fragment, preference);
        }
    }
}
