/*
 * Drives the About settings screen. onCreate loads the preference XML, then initPref looks up each
 * preference by its string-resource key and wires click handlers that open a web page, show an
 * HTML dialog or show the crash-log dialog. The changelog and licences entries get no listener
 * here; onPreferenceTreeClick routes them to navigation actions. The static methods at the end
 * pass a fragment and arguments on to the matching private handler.
 */
package de.garlavik.android.ui.prefs;

import de.garlavik.android.R;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.cache.AppUtils;

import com.google.android.gms.internal.play_billing.q0_2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import storage.FileStorageManager;

/**
 * About screen. Its preferences are inflated in onCreate and stored in "garlavik.prefs".
 */
public class SettingsAboutFragment extends PreferenceFragmentCompat {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SettingsAboutFragment() {

    }

    private void initPref() {

        Preference prefVersion = findPreference(getResources().getString(R.string.pref_key_about_version));
        if (prefVersion != null) {
            // The version summary is whatever q0_2.v returns for the current context.
            prefVersion.setSummary(q0_2.v(requireContext()));
        }
        // The website key is wired to openProjectSite.
        Preference prefContributors = findPreference(getResources().getString(R.string.pref_key_about_website));
        if (prefContributors != null) {
            prefContributors.setOnPreferenceClickListener(this::openProjectSite);
        }

        // The privacy key is wired to openPrivacyPolicy.
        Preference prefProjectSite = findPreference(getResources().getString(R.string.pref_key_about_privacy));
        if (prefProjectSite != null) {
            prefProjectSite.setOnPreferenceClickListener(this::openPrivacyPolicy);
        }

        // The info key is wired to showAboutDialog.
        Preference prefLicense = findPreference(getResources().getString(R.string.pref_key_about_info));
        if (prefLicense != null) {
            prefLicense.setOnPreferenceClickListener(this::showAboutDialog);
        }

        // The contributors key is wired to showContributorsDialog.
        Preference prefPrivacy = findPreference(getResources().getString(R.string.pref_key_about_contributors));
        if (prefPrivacy != null) {
            prefPrivacy.setOnPreferenceClickListener(this::showContributorsDialog);
        }

        Context context = requireContext();
        // The crash-log entry is visible only if the dump log file exists when the screen is
        // built; it does not update later.
        boolean logExists = FileStorageManager.getInstance(context).getDumpLogFile(context).exists();
        Preference dataInfo = findPreference(getResources().getString(R.string.pref_key_about_crashlog));
        if (dataInfo != null) {
            dataInfo.setVisible(logExists);
            dataInfo.setOnPreferenceClickListener(this::showDataInfoDialog);
        }
    }

    /**
     * Opens the website URL with ACTION_VIEW and shows a short toast when no activity can handle
     * it. It returns true in both cases, so the click counts as handled.
     */
    private boolean openProjectSite(Preference preference) {
        try {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getResources().getString(R.string.about_url_website)));
            startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(requireContext(), "No activity found", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Same flow as openProjectSite, using the privacy URL.
     */
    private boolean openPrivacyPolicy(Preference preference) {
        try {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getResources().getString(R.string.about_url_privacy)));
            startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(requireContext(), "No activity found", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    /**
     * The dialog is built on the preference's context, and its text is the HTML-rendered info
     * string; OK only closes it.
     */
    private boolean showAboutDialog(Preference preference) {
        Context prefContext = preference.getContext();

        MaterialAlertDialogBuilder adb = new MaterialAlertDialogBuilder(prefContext);
        adb.setTitle(R.string.about_info_title);
        adb.setMessage(Html.fromHtml(getResources().getString(R.string.about_info_text)));
        adb.setPositiveButton(android.R.string.ok, null);

        adb.create().show();

        return true;
    }

    private boolean showContributorsDialog(Preference preference) {
        Context prefContext = preference.getContext();

        MaterialAlertDialogBuilder adb = new MaterialAlertDialogBuilder(prefContext);
        adb.setTitle(R.string.about_contributors_title);
        adb.setMessage(Html.fromHtml(getResources().getString(R.string.about_contributors_text)));
        adb.setPositiveButton(android.R.string.ok, null);

        adb.create().show();

        return true;
    }

    private void copyDataPath(String msg, DialogInterface dialog, int which) {
        // Copies the given text with the fragment's current context.
        AppUtils.copyToClipboard(getContext(), msg);
    }

    /**
     * The dialog message is the string q0_2.H returns for the dump log file. The copy button
     * copies that same string, or the text "null" when the result is null.
     */
    private boolean showDataInfoDialog(Preference preference) {

        Context context = requireContext();
        String msg = q0_2.H(FileStorageManager.getInstance(context).getDumpLogFile(context));

        String path = msg != null ? msg : "null";
        Context prefContext = preference.getContext();

        MaterialAlertDialogBuilder adb = new MaterialAlertDialogBuilder(prefContext);
        adb.setTitle(R.string.about_crashlog_title);
        adb.setMessage(msg);
        adb.setPositiveButton(android.R.string.ok, null);
        adb.setNegativeButton(R.string.copy_to_clipboard, (dialog, which) -> copyDataPath(path, dialog, which));

        adb.create().show();

        return true;
    }

    /**
     * Returns a new instance with no arguments set.
     */
    public static SettingsAboutFragment newInstance() {
        SettingsAboutFragment settingsFragment = new SettingsAboutFragment();
        return settingsFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file name is set before the XML is added so the added preferences use that file;
        // initPref runs last because it looks preferences up by key.
        getPreferenceManager().setSharedPreferencesName("garlavik.prefs");
        addPreferencesFromResource(R.xml.prefs_about);
        initPref();

    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if (preference.getKey() != null) {
            if (preference.getKey().equals(getResources().getString(R.string.pref_key_about_changelog))) {
                // The changelog is opened with updatedFromRelease set to 0.
                NavHostFragment.findNavController(this).navigate(SettingsAboutFragmentDirections.openChangelogFromAbout(0));
                return true;
            } else if (preference.getKey().equals(getResources().getString(R.string.pref_key_about_licences))) {
                NavHostFragment.findNavController(this).navigate(SettingsAboutFragmentDirections.openSettingsAboutLic());
                return true;
            }
            return super.onPreferenceTreeClick(preference);
        } else
            return super.onPreferenceTreeClick(preference);
    }

    // Entry points of AboutPreferenceListener and DialogDispatchListener (kind 0).

    static boolean openProjectSite(SettingsAboutFragment fragment, Preference preference) {
        // Each static form returns exactly what the private handler returns for the given
        // fragment.
        return fragment.openProjectSite(preference);
    }

    static boolean openPrivacyPolicy(SettingsAboutFragment fragment, Preference preference) {
        return fragment.openPrivacyPolicy(preference);
    }

    static boolean showAboutDialog(SettingsAboutFragment fragment, Preference preference) {
        return fragment.showAboutDialog(preference);
    }

    static boolean showContributorsDialog(SettingsAboutFragment fragment, Preference preference) {
        return fragment.showContributorsDialog(preference);
    }

    static boolean showDataInfoDialog(SettingsAboutFragment fragment, Preference preference) {
        return fragment.showDataInfoDialog(preference);
    }

    static void copyDataPath(SettingsAboutFragment fragment, String msg, DialogInterface dialog, int which) {
        fragment.copyDataPath(msg, dialog, which);
    }
}
