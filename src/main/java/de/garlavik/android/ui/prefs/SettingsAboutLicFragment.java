/*
 * Lists licence entries on a preference screen and shows a licence's details in a dialog when one
 * is tapped. initPref creates one Preference per entry of licence_titles, keyed "lic" plus its
 * index, with the summary at the same index. showLicenseDetails recovers the index from that key
 * and reads the title and details at that index.
 */
package de.garlavik.android.ui.prefs;

import de.garlavik.android.R;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

public class SettingsAboutLicFragment extends PreferenceFragmentCompat {

    private final static String TAG = "PrefAboutFragment";
    public final static int PREF_ABOUT_LIC = 2;
    /**
     * One listener instance is shared by every generated preference.
     */
    private final Preference.OnPreferenceClickListener onPrefClick = this::showLicenseDetails;

    public SettingsAboutLicFragment() {
    }

    private void initPref() {

        // Generated preferences are built with the preference manager's context.
        Context prefContext = getPreferenceManager().getContext();

        PreferenceScreen prefScreen = findPreference(getResources().getString(R.string.pref_key_about_licences));
        String[] liclist = getResources().getStringArray(R.array.licence_titles);
        // Summaries are read at the same index as titles, so licence_summaries needs at least as
        // many items as licence_titles.
        String[] licvalues = getResources().getStringArray(R.array.licence_summaries);

        for (int i = 0; i < liclist.length; i++) {
            Preference pref = new Preference(prefContext);
            // The key encodes the array index, e.g. the third title gets "lic2", which
            // showLicenseDetails matches back to 2.
            pref.setKey("lic" + i);
            pref.setTitle(Html.fromHtml(liclist[i]));
            pref.setSummary(Html.fromHtml(licvalues[i]));
            pref.setOnPreferenceClickListener(onPrefClick);
            // Without the licences screen the preferences are created but never added.
            if (prefScreen != null) {
                prefScreen.addPreference(pref);
            }
        }

    }

    public boolean showLicenseDetails(Preference preference) {
        // -1 marks a key that matches no generated preference.
        int index = -1;
        Context prefContext = preference.getContext();
        String[] liclist = getResources().getStringArray(R.array.licence_titles);
        for (int i = 0; i < liclist.length; i++) {
            if (preference.getKey().equals("lic" + i)) {
                index = i;
                break;
            }
        }
        // An unmatched key returns false, so the click is not treated as handled.
        if (index != -1) {
            AlertDialog.Builder adb = new AlertDialog.Builder(prefContext);
            adb.setTitle(getResources().getStringArray(R.array.licence_titles)[index]);
            // licence_details is indexed like licence_titles, e.g. key "lic2" shows details item
            // 2.
            adb.setMessage(Html.fromHtml(getResources().getStringArray(R.array.licence_details)[index]));
            adb.setPositiveButton(android.R.string.ok, null);

            adb.create().show();
            return true;
        } else {
            return false;
        }
    }


    public static SettingsAboutLicFragment newInstance() {
        SettingsAboutLicFragment settingsFragment = new SettingsAboutLicFragment();
        return settingsFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same shared preferences file as the About screen and sets it before the XML is
        // added.
        getPreferenceManager().setSharedPreferencesName("garlavik.prefs");
        addPreferencesFromResource(R.xml.prefs_about_lic);
        initPref();
    }
}
