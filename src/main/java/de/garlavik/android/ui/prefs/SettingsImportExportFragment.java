/*
 * Shows the import and export entries of the settings and turns a click on one of them into a
 * navigation action. onCreate points the preference manager at garlavik.prefs, inflates
 * prefs_import_export and only then registers this fragment as click listener on the four entries,
 * because findPreference finds only inflated preferences. onPreferenceClick compares the clicked
 * key against each entry key and navigates either to the CSV import, with a title and catTypeId,
 * or to the CSV export.
 */
package de.garlavik.android.ui.prefs;

import de.garlavik.android.R;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * import export settings
 */
public class SettingsImportExportFragment extends PreferenceFragmentCompat
        implements Preference.OnPreferenceClickListener {

    private static final String TAG = "SettingsImportExportFragment";

    /**
     * Each of the four keys must exist in prefs_import_export, since the found preference is used
     * without a null check.
     */
    private void initPref() {
        // assign the click listener to the import and export entries
        Preference pref;

        pref = findPreference(getResources().getString(R.string.pref_key_import_fillups));
        pref.setOnPreferenceClickListener(this);
        pref = findPreference(getResources().getString(R.string.pref_key_import_costs));
        pref.setOnPreferenceClickListener(this);
        pref = findPreference(getResources().getString(R.string.pref_key_import_trips));
        pref.setOnPreferenceClickListener(this);
        pref = findPreference(getResources().getString(R.string.pref_key_export_csv));
        pref.setOnPreferenceClickListener(this);
    }


    public SettingsImportExportFragment() {
        // Required empty public constructor
    }


    /**
     * A simple factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment SettingsImportExportFragment.
     */
    public static SettingsImportExportFragment newInstance() {
        SettingsImportExportFragment fragment = new SettingsImportExportFragment();
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the preferences from an XML resource into the app's preference file
        getPreferenceManager().setSharedPreferencesName("garlavik.prefs");
        // Must follow setSharedPreferencesName so the inflated entries read and write
        // garlavik.prefs instead of the default file.
        addPreferencesFromResource(R.xml.prefs_import_export);

        initPref();
    }


    /**
     * Left empty because the preferences are already inflated in onCreate.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        String prefKey = preference.getKey();

        if (prefKey.equals(getResources().getString(R.string.pref_key_import_fillups))) {
            // The fillups entry sends catTypeId 1, the costs entry 0 and the trips entry 2, each
            // with its own localized string as the title argument.
            SettingsImportExportFragmentDirections.OpenCSVImport action = SettingsImportExportFragmentDirections.openCSVImport(getResources().getString(R.string.import_title_fillups), 1);
            NavHostFragment.findNavController(this).navigate(action);
            return true;
        }

        if (prefKey.equals(getResources().getString(R.string.pref_key_import_costs))) {
            SettingsImportExportFragmentDirections.OpenCSVImport action = SettingsImportExportFragmentDirections.openCSVImport(getResources().getString(R.string.import_title_costs), 0);
            NavHostFragment.findNavController(this).navigate(action);
            return true;
        }

        if (prefKey.equals(getResources().getString(R.string.pref_key_import_trips))) {
            SettingsImportExportFragmentDirections.OpenCSVImport action = SettingsImportExportFragmentDirections.openCSVImport(getResources().getString(R.string.import_title_trips), 2);
            NavHostFragment.findNavController(this).navigate(action);
            return true;
        }

        if (prefKey.equals(getResources().getString(R.string.pref_key_export_csv))) {
            // export data entry was clicked
            NavDirections action = SettingsImportExportFragmentDirections.openCSVExport();
            NavHostFragment.findNavController(this).navigate(action);
            return true;
        }

        // Any other key is reported as not handled, leaving the click to the default preference
        // handling.
        return false;
    }
}
