package de.garlavik.android.ui.prefs;

import de.garlavik.android.R;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.jobs.NotificationScheduler;
import app.settings.PreferenceStore;

import com.google.android.gms.internal.auth.n_2;
import com.google.android.gms.internal.play_billing.q0_2;

/**
 * Fragment with the main preferences screen where the user can change settings.
 * Changes are stored in the "garlavik.prefs" shared preference file.
 *
 * @see PreferenceFragmentCompat
 */
public class SettingsFragment extends PreferenceFragmentCompat
        implements Preference.OnPreferenceChangeListener {

    private static final String TAG = "SettingsFragment";

    // Class to handle read and write access to the preference file
    private PreferenceStore mPrefs;

    /**
     * Set just before the system notification settings are opened from here; onStart clears it and
     * triggers a single notification refresh. It is also kept across recreation through the saved
     * instance state.
     */
    private boolean notificationSettingsOpened = false;

    /**
     * Maps the stored start fragment value to its display name.
     *
     * @param value code of the current value
     *
     * @return display name of the value
     */
    private String getPrefStartFragmentEntry (String value) {
        // The resource string is the receiver of equals, so a null value is fine and, like any
        // unmatched value, gets the fallback name.
        if ((getResources().getString(R.string.start_screen_value_logbook)).equals(value)) {
            return getResources().getString(R.string.start_screen_logbook);
        }
        return getResources().getString(R.string.start_screen_dashboard);
    }

    /**
     * Maps the stored theme value to its display name.
     *
     * @param value code of the current value
     *
     * @return display name of the value
     */
    private String getPrefThemeEntry(String value) {
        // A null or unrecognised value falls through to the default theme name.
        if (value != null) {
            if (value.equals(getResources().getString(R.string.darkmode_on))) {
                return getResources().getString(R.string.theme_dark);
            } else if (value.equals(getResources().getString(R.string.darkmode_off))) {
                return getResources().getString(R.string.theme_light);
            }
        }
        return getResources().getString(R.string.theme_system);
    }

    private void initPref() {
        Preference pref;

        pref = findPreference(getResources().getString(R.string.setting_DayMode));
        // The value is chosen from the current night mode before the summary below is read. Modes
        // other than NO and YES, such as follow-system or unspecified, map to the third value.
        switch (AppCompatDelegate.getDefaultNightMode()) {
            case AppCompatDelegate.MODE_NIGHT_NO:
                // 1 day, 2 night
                mPrefs.saveTheme(getResources().getString(R.string.darkmode_off));
                break;
            case AppCompatDelegate.MODE_NIGHT_YES:
                mPrefs.saveTheme(getResources().getString(R.string.darkmode_on));
                break;
            default:
                mPrefs.saveTheme(getResources().getString(R.string.darkmode_auto));
        }

        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
            Resources res = mPrefs.resources;
            // If the key has never been stored, the default theme value is used, so the summary is
            // never empty.
            pref.setSummary(getPrefThemeEntry(mPrefs.prefs.getString(res.getString(R.string.setting_DayMode), res.getString(R.string.theme_system))));
        }


        pref = findPreference(getResources().getString(R.string.pref_key_start_screen));
        if (pref != null) {
            pref.setOnPreferenceChangeListener(this);
            Resources res = mPrefs.resources;
            // If the key has never been stored, the same default as the first branch of
            // getPrefStartFragmentEntry is used.
            pref.setSummary(getPrefStartFragmentEntry(mPrefs.prefs.getString(res.getString(R.string.pref_key_start_screen), res.getString(R.string.start_screen_value_logbook))));
        }

        pref = findPreference("pref_notifications");
        if (pref != null) {
            // Only shown on platforms with per-app notification settings
            pref.setVisible(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
        }

        pref = findPreference(getResources().getString(R.string.pref_key_about));
        if (pref != null) {
            pref.setTitle(R.string.about_title);
            // getContext() is null when the fragment is not attached; the summary from the XML
            // then stays.
            if (getContext() != null) pref.setSummary(q0_2.v(getContext()));
        }
    }

    /**
     * Opens the system notification settings of the app and remembers that they were opened,
     * so the notifications get refreshed when the fragment starts again.
     *
     * @param preference notification preference that was tapped
     *
     * @return acknowledge that we handled the preference tap
     */
    private boolean openNotificationSettings(Preference preference) {
        // The flag is set before leaving the app, so it is already set when onStart runs on
        // return.
        notificationSettingsOpened = true;
        Intent notificationSettingsIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, n_2.z());
        startActivity(notificationSettingsIntent);
        return true;
    }

    /**
     * Static entry point that forwards to openNotificationSettings and passes the preference
     * through unchanged.
     */
    public static boolean notificationPrefClicked(SettingsFragment receiver, Preference p) {
        return receiver.openNotificationSettings(p);
    }

    public SettingsFragment() {
    }


    /**
     * A simple factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment SettingsFragment.
     */
    @NonNull
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }


    /**
     * Left empty; the preference hierarchy is loaded in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the preferences from an XML resource into the app's preference file
        getPreferenceManager().setSharedPreferencesName("garlavik.prefs");
        // The file name must be set before inflating, so the inflated preferences read and write
        // "garlavik.prefs" and not the default file.
        addPreferencesFromResource(R.xml.prefs_settings);

        // mPrefs must be assigned before initPref, which dereferences it.
        this.mPrefs = PreferenceStore.getInstance(getActivity());
        initPref();
    }


    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View result = super.onCreateView(inflater, container, savedInstanceState);

        return result;
    }


    /**
     * Always returns true, so every new value is accepted and stored. The summary is updated from
     * newValue because the stored value is not yet updated when this runs.
     */
    @Override
    public boolean onPreferenceChange(final Preference preference, Object newValue) {
        // get the Key of the preference which calls this callback method
        String prefKey = preference.getKey();

        if (prefKey.equals(getResources().getString(R.string.pref_key_start_screen))) {
            // application start preference was changed
            // update the summary
            preference.setSummary(getPrefStartFragmentEntry(String.valueOf(newValue)));

        } else if (prefKey.equals(getResources().getString(R.string.setting_DayMode))) {

            // application theme default/light/dark preference was changed
            // update the summary
            preference.setSummary(getPrefThemeEntry(String.valueOf(newValue)));

            // Null or unrecognised values select follow-system, matching the default entry in
            // getPrefThemeEntry.
            if (newValue != null) {
                if (String.valueOf(newValue).equals(getResources().getString(R.string.darkmode_on))) {
                    // set night mode dark
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else if (String.valueOf(newValue).equals(getResources().getString(R.string.darkmode_off))) {
                    // set night mode light
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else {
                    // set Android default theme
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            }
        }

        return true;
    }


    /**
     * A matched key navigates and returns true to consume the click. Any other key goes to the
     * default handling.
     */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // callback function for the navigation to other fragments
        if (preference.getKey().equals(getResources().getString(R.string.pref_key_sync))) {
            NavDirections action = SettingsFragmentDirections.openSettingsSync();
            NavHostFragment.findNavController(this).navigate(action);
            return true;
        }

        if (preference.getKey().equals(getResources().getString(R.string.pref_key_backup))) {
            // The backup screen is opened without a source URI; the argument is still present in
            // the bundle with a null value.
            SettingsFragmentDirections.OpenSettingsBackup action = SettingsFragmentDirections.openSettingsBackup(null);
            NavHostFragment.findNavController(this).navigate(action);
            return true;
        }

        if (preference.getKey().equals(getResources().getString(R.string.pref_key_import_export))) {
            NavDirections action = SettingsFragmentDirections.openSettingsImportExport();
            NavHostFragment.findNavController(this).navigate(action);
            return true;
        }

        if (preference.getKey().equals(getResources().getString(R.string.pref_key_about))) {
            NavDirections action = SettingsFragmentDirections.openSettingsAbout();
            NavHostFragment.findNavController(this).navigate(action);
            return true;
        }

        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a pending refresh is not lost if the fragment is recreated while the system
        // settings screen is on top.
        outState.putBoolean("notificationSettingsOpened", notificationSettingsOpened);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same API level check as the visibility set in initPref.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationSettingsOpened) {
                // User came back from the notification settings opened via this fragment, refresh the notifications
                notificationSettingsOpened = false;
                NotificationScheduler.enqueueNotificationRefresh(requireContext(), true);
            }
            Preference pref = findPreference("pref_notifications");
            if (pref != null) {
                // Set on every start, so the summary and icon follow changes the user made in the
                // system settings.
                pref.setOnPreferenceClickListener(p -> notificationPrefClicked(this, p));
                NotificationManager manager = (NotificationManager) (requireContext().getSystemService(Context.NOTIFICATION_SERVICE));
                pref.setSummary(manager.areNotificationsEnabled() ? R.string.notifications_on : R.string.notifications_off);
                pref.setIcon(manager.areNotificationsEnabled() ? R.drawable.ic_notifications_on : R.drawable.ic_notifications_off);
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs before onStart, so the restored flag is what onStart checks.
            notificationSettingsOpened = savedInstanceState.getBoolean("notificationSettingsOpened", false);
        }
    }
}
