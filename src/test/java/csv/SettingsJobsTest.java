/*
 * Opens the dashboard at a settings destination and checks theme handling, navigation to
 * Import/Export, and the About screens. open starts WorkManager, builds the activity, navigates
 * and returns the shown fragment. current is called again after anything that may replace the
 * activity or the fragment, because a theme change recreates the activity and back navigation
 * replaces the shown fragment.
 */
package csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import de.garlavik.android.DashboardActivity;
import de.garlavik.android.R;
import de.garlavik.android.ui.prefs.SettingsAboutFragment;
import de.garlavik.android.ui.prefs.SettingsAboutLicFragment;
import de.garlavik.android.ui.prefs.SettingsFragment;
import de.garlavik.android.ui.prefs.SettingsImportExportFragment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.startWorkManager;
import static testing.AppTestSupport.click;

/** Settings, about and licences, started from the app's main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private ActivityController<DashboardActivity> controller;
    private NavController nav;

    /**
     * The returned type is taken from the caller's variable, with no check, so a wrong type only
     * fails at that assignment.
     */
    private <T extends Fragment> T open(int destination) {
        startWorkManager();
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        nav = Navigation.findNavController(controller.get(), R.id.nav_host_fragment);
        nav.navigate(destination);
        shadowOf(Looper.getMainLooper()).idle();
        return current();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T current() {
        // a theme change recreates the activity; the controller holds the current one
        return (T) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void themeIsAppliedAndLinksOpenTheirScreens() {
        SettingsFragment settings = open(R.id.vpfPreferencesFragment);
        ListPreference theme = settings.findPreference(settings.getString(R.string.setting_DayMode));
        // Only the preference's change listener runs here, and callChangeListener itself does not
        // store the new value.
        theme.callChangeListener(settings.getString(R.string.darkmode_on));
        // The listener must switch the app-wide default night mode to dark.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(settings.getString(R.string.theme_dark), String.valueOf(theme.getSummary()));

        // The fragment is looked up again, as the earlier reference may belong to the activity the
        // theme change replaced.
        settings = current();
        click(settings, R.string.pref_key_import_export);
        assertTrue(current() instanceof SettingsImportExportFragment);
    }

    @Test
    public void aboutShowsVersionLicencesAndChangelog() {
        SettingsFragment settings = open(R.id.vpfPreferencesFragment);
        click(settings, R.string.pref_key_about);
        SettingsAboutFragment about = current();
        // The crash log entry is hidden in this run.
        assertFalse(about.findPreference(about.getString(R.string.pref_key_about_crashlog)).isVisible());
        // the manifest's version, and the changelog up to it
        assertEquals("1.2", String.valueOf(about.findPreference(about.getString(R.string.pref_key_about_version)).getSummary()));
        click(about, R.string.pref_key_about_changelog);
        // The changelog text must begin with the version line for 1.2.
        assertTrue(((TextView) current().requireView().findViewById(R.id.changelog)).getText().toString().startsWith("1.2\n"));
        // Back returns from the changelog to the About screen, whose fragment is looked up again.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        about = current();

        click(about, R.string.pref_key_about_licences);
        SettingsAboutLicFragment lic = current();
        PreferenceScreen screen = lic.findPreference(lic.getString(R.string.pref_key_about_licences));
        // The licence screen holds one entry per title in the licence_titles array.
        assertEquals(lic.getResources().getStringArray(R.array.licence_titles).length, screen.getPreferenceCount());
    }
}
