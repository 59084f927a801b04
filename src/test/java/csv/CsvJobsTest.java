/*
 * Starts WorkManager and the dashboard activity, then goes through Settings to Import/Export and
 * opens the fill-up importer. Unlike the picker-driven tests, it sets the separator, decimal
 * separator and file URI straight on the screen's view model. It checks that the file's header
 * gives four column items and maps them to fields with onUpdate. The idle helper repeatedly drains
 * the main looper with short sleeps, so work done on other threads that posts back to the main
 * thread gets handled.
 */
package csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.startWorkManager;

import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceFragmentCompat;

import app.options.ColumnOption;

import de.garlavik.android.DashboardActivity;
import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.ExportCSVFragment;
import de.garlavik.android.ui.fragments.ImportCSVFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CSV export and import, started from Settings › Import/Export. */
@RunWith(RobolectricTestRunner.class)
public class CsvJobsTest {

    private DashboardActivity activity;
    private NavController nav;

    @Before
    public void startApp() {
        // WorkManager is started before the activity is built.
        startWorkManager();
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        nav.navigate(R.id.vpfPreferencesFragment);
        idle();
        click(R.string.pref_key_import_export);
    }

    private void idle() {
        // Forty passes of 25 ms give background threads about a second to post results, and a last
        // drain after the loop handles what they posted.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(25); } catch (InterruptedException ignored) { }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T current() {
        // The primary navigation fragment of the nav host's child manager is the destination on
        // screen.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void click(int keyId) {
        PreferenceFragmentCompat f = current();
        // as a tap does: the entry's own click listener first, then the screen's tree click
        f.findPreference(f.getString(keyId)).performClick();
        idle();
    }

    @Test
    public void importFillUpsFromAnotherAppsCsv() throws Exception {
        File csv = new File(activity.getCacheDir(), "other.csv");
        Files.write(csv.toPath(), ("Odo;Day;Litres;Paid\n12000;2024-01-02;40,5;60,00\n12500;2024-01-20;38;55,10\n")
                .getBytes(StandardCharsets.UTF_8));
        click(R.string.pref_key_import_fillups);
        ImportCSVFragment f = current();
        // Setting index 1 in both choices stands in for the option pickers, which the
        // semicolon-separated, decimal-comma file below needs.
        f.viewModel.separator.setValue(1);
        f.viewModel.decimalSeparator.setValue(1);
        // Setting the URI makes the screen read the file's header, which fills importValueItems
        // once the looper has run.
        f.viewModel.importCSVFile.setValue(Uri.fromFile(csv));
        idle();
        // One item for each header column: Odo, Day, Litres and Paid.
        assertEquals(4, f.viewModel.importValueItems.getValue().size());
        // map columns as the pickers do
        f.onUpdate(R.id.col_odometer, f.viewModel.importValueItems.getValue().get(0));
        f.onUpdate(R.id.col_date, f.viewModel.importValueItems.getValue().get(1));
        f.onUpdate(R.id.col_quantity, f.viewModel.importValueItems.getValue().get(2));
        f.onUpdate(R.id.col_total_cost, f.viewModel.importValueItems.getValue().get(3));
        // ... vehicle from the picker, preview button, then the save action and its confirm dialog
    }
}
