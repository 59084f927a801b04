/*
 * Drives the fill-up, cost and trip importers as a user would and checks what lands in the
 * database. A file is handed to the screen through the shadowed document picker, semicolon and
 * decimal comma are chosen, and the vehicle is picked in its sheet. File columns are mapped to
 * fields with onUpdate, then the preview button, save action and confirm dialog run. Results are
 * read back with SQL on tl. The database outlives a single test, so setup adds the vehicle only
 * once, and tests count against a baseline or use values of their own. openImporter must run
 * before the helpers that use screen.
 */
package csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static testing.AppTestSupport.db;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.longQuery;
import static testing.AppTestSupport.stringQuery;
import static testing.AppTestSupport.waitFor;
import static testing.AppTestSupport.startFromLauncher;
import static testing.AppTestSupport.current;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.PicassoProvider;

import app.dialog.VehicleListSheet;
import app.options.ColumnOption;
import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.ImportCSVFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTestSupport;

/** Another app's CSV imported from Settings › Import/Export › import fill-ups: vehicle, preview, import. */
@RunWith(RobolectricTestRunner.class)
public class CsvImportJobsTest {

    /**
     * Comes from startFromLauncher in setup, and menu clicks and results go through its shadow.
     */
    private FragmentActivity activity;
    /**
     * Set by openImporter; null until then.
     */
    private ImportCSVFragment screen;
    /**
     * Id of the one vehicle the setup guarantees exists, used to filter imported rows.
     */
    private long vehicleId;

    @Before
    public void openImportScreen() throws Exception {
        // the app's database outlives a test in this JVM: one vehicle, the same for every test
        db().execSQL("INSERT INTO tv (v20, v21, v2, v5) SELECT 'Rover', '75', 1, 'EUR' WHERE NOT EXISTS (SELECT 1 FROM tv)");
        // The guarded insert above adds at most one row, so the vehicle table is queried for that
        // id.
        vehicleId = longQuery("SELECT _vid FROM tv");
        activity = startFromLauncher();
        // Goes to Settings and opens Import/Export, so each test starts on the list of importers.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.vpfPreferencesFragment);
        idle();
        click(R.string.pref_key_import_export);
    }

    private void openImporter(int keyId) {
        click(keyId);
        // After the click the shown destination is the chosen importer screen.
        screen = current(activity);
    }

    private void click(int keyId) {
        PreferenceFragmentCompat f = current(activity);
        f.findPreference(f.getString(keyId)).performClick();
        idle();
    }

    /** Picks the file in the system picker and the vehicle in its sheet, with semicolons and decimal commas. */
    private void chooseFileAndVehicle(String csv) throws Exception {
        pickFileAndVehicle(csv);
        // Maps file columns 0 to 3 onto odometer, date, quantity and total cost, the order of Odo,
        // Day, Litres and Paid in the test files.
        screen.onUpdate(R.id.col_odometer, screen.viewModel.importValueItems.getValue().get(0));
        screen.onUpdate(R.id.col_date, screen.viewModel.importValueItems.getValue().get(1));
        screen.onUpdate(R.id.col_quantity, screen.viewModel.importValueItems.getValue().get(2));
        screen.onUpdate(R.id.col_total_cost, screen.viewModel.importValueItems.getValue().get(3));
    }

    /** Picks a row of a list sheet as a tap does. */
    private static void pickFirst(androidx.fragment.app.DialogFragment sheet) {
        RecyclerView list = sheet.requireView().findViewById(R.id.list);
        // The sheet's adapter fills asynchronously, so this waits up to five seconds for a first
        // item.
        waitFor(() -> list.getAdapter().getItemCount() > 0, 5000);
        // Without a measure and layout pass the RecyclerView creates no view holders, and the
        // lookup below would find none.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private void pickFileAndVehicle(String csv) throws Exception {
        // Each call overwrites the same cache file with the given text.
        File file = new File(activity.getCacheDir(), "other.csv");
        Files.write(file.toPath(), csv.getBytes(StandardCharsets.UTF_8));
        // Tapping the file field's end icon must start an ACTION_OPEN_DOCUMENT picker, which the
        // next line takes from the shadow.
        screen.binding.fileField.inputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Hands the file's URI back as an OK result, as if the user chose it in the picker.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // semicolons and decimal commas, as the option pickers set them
        screen.onUpdate(R.id.csv_separator, ColumnOption.fromArray(activity.getResources().getStringArray(R.array.separator)).get(1));
        screen.onUpdate(R.id.decimal_separator, ColumnOption.fromArray(activity.getResources().getStringArray(R.array.numberSeparator)).get(1));
        idle();

        ((TextInputLayout) screen.requireView().findViewById(R.id.vehicle)).getEditText().performClick();
        idle();
        // The vehicle sheet is found by its fragment tag, and its first row is tapped.
        pickFirst((VehicleListSheet) screen.getParentFragmentManager().findFragmentByTag("vehDialog"));
        // A non-null vehicleCategories value marks that the screen has taken in the chosen
        // vehicle.
        waitFor(() -> screen.viewModel.vehicleCategories.getValue() != null, 5000);
        // The field shows the vehicle's two name parts joined by a space.
        assertEquals("Rover 75", ((TextInputLayout) screen.requireView().findViewById(R.id.vehicle)).getEditText().getText().toString());
    }

    /**
     * Maps the import field with this id to the file column at the given index.
     */
    private void map(int field, int column) {
        screen.onUpdate(field, screen.viewModel.importValueItems.getValue().get(column));
    }

    /**
     * The save action opens a confirm dialog whose positive button starts the import.
     */
    private void importAndConfirm() {
        shadowOf(activity).clickMenuItem(R.id.action_save);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Searches the view tree depth first for the snackbar's text view. Children are visited from
     * last to first, so the most recently added one is found first; it returns null if there is
     * none.
     */
    private static String snackbar(View root) {
        if (root.getId() == com.google.android.material.R.id.snackbar_text) return ((TextView) root).getText().toString();
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                String text = snackbar(((ViewGroup) root).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    @Test
    public void previewShowsTenRowsAndImportStoresThemAll() throws Exception {
        StringBuilder csv = new StringBuilder("Odo;Day;Litres;Paid\n");
        // Row i gets odometer 12000 + 500·i, so the twelve rows run from 12500 to 18000, the range
        // counted below. Row 12, for example, is 18000;2024-01-22;40,5;55,22.
        for (int i = 1; i <= 12; i++) csv.append(12000 + 500 * i).append(";2024-01-").append(10 + i).append(";40,5;55,").append(10 + i).append('\n');
        // (the app's database outlives a test in this JVM, so a rerun finds the rows of the first run)
        long before = longQuery("SELECT count(*) FROM tl WHERE vid = ? AND l11 BETWEEN 12500 AND 18000", vehicleId);
        openImporter(R.string.pref_key_import_fillups);
        chooseFileAndVehicle(csv.toString());

        screen.binding.previewButton.performClick();
        // the header and the first ten rows
        waitFor(() -> screen.binding.previewTable.getChildCount() == 11, 10000);
        assertEquals(View.VISIBLE, screen.binding.previewLayout.getVisibility());
        TableRow first = (TableRow) screen.binding.previewTable.getChildAt(1);
        assertTrue(((TextView) first.getChildAt(0)).getText().length() > 0);

        shadowOf(activity).clickMenuItem(R.id.action_save);
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for exactly twelve new rows in the range, whatever earlier runs left there.
        waitFor(() -> longQuery("SELECT count(*) FROM tl WHERE vid = ? AND l11 BETWEEN 12500 AND 18000", vehicleId) == before + 12, 10000);
        // The row at 18000 is i = 12, whose cost "55,22" is read with the decimal comma as 55.22.
        assertEquals(55.22, Double.parseDouble(stringQuery("SELECT l12 FROM tl WHERE vid = ? AND l11 = 18000", vehicleId)), 1e-9);
        String done = activity.getString(R.string.msg_import_copied, 12);
        waitFor(() -> done.equals(snackbar(activity.getWindow().getDecorView())), 10000);
    }

    @Test
    public void aBadNumberImportsNothingAndNamesRowAndColumn() throws Exception {
        openImporter(R.string.pref_key_import_fillups);
        // The second data row has "free" in the Paid column, which cannot be read as a number.
        chooseFileAndVehicle("Odo;Day;Litres;Paid\n24000;2024-02-02;40,5;60,00\n23500;2024-02-20;38;free\n");

        shadowOf(activity).clickMenuItem(R.id.action_save);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The expected message names data row 2 and the column by its header, Paid.
        String expected = activity.getString(R.string.import_error_parse, 2, "Paid");
        waitFor(() -> expected.equals(snackbar(activity.getWindow().getDecorView())), 10000);
        // Neither odometer was stored, so the valid first row was dropped as well.
        assertEquals(0, longQuery("SELECT count(*) FROM tl WHERE l11 IN (23500, 24000)"));
    }

    @Test
    public void costsTakeTheirCategoryByNameOrTheDefaultOne() throws Exception {
        // Takes the name of the newest category with c1 = 0 to use as a known value in the Kind
        // column.
        String known = stringQuery("SELECT c10 FROM vca WHERE c1 = 0 ORDER BY _cid DESC");
        openImporter(R.string.pref_key_import_costs);
        // The first row's Km is "auto", and its memo is quoted, with doubled quotes and a
        // semicolon inside. The second row names a category that does not exist.
        pickFileAndVehicle("Kind;When;Km;Sum;Where;Memo\n" + known + ";2024-03-01;auto;12,50;Town;\"Wash \"\"premium\"\"; inside\"\n"
                + "Unknown;2024-03-02;15000;99,90;City;Oil\n");
        ((TextInputLayout) screen.requireView().findViewById(R.id.category)).getEditText().performClick();
        idle();
        // The category sheet is found by tag, and its first entry becomes the default category.
        pickFirst((androidx.fragment.app.DialogFragment) screen.getParentFragmentManager().findFragmentByTag("catDialog"));
        waitFor(() -> screen.viewModel.categoryLabel.getValue() != null, 5000);
        long defaultCategory = screen.viewModel.categoryLabel.getValue().id;
        map(R.id.col_category, 0);
        map(R.id.col_date, 1);
        map(R.id.col_odometer, 2);
        map(R.id.col_total_cost, 3);
        map(R.id.col_location, 4);
        map(R.id.col_notes, 5);
        screen.binding.previewButton.performClick();
        // The preview must show the memo with its quoting removed.
        waitFor(() -> AppTestSupport.withText(screen.binding.previewTable, "Wash \"premium\"; inside") != null, 10000);

        importAndConfirm();
        waitFor(() -> longQuery("SELECT count(*) FROM tl WHERE vid = ? AND l23 IN ('Town', 'City')", vehicleId) == 2, 10000);
        // The Town row took the category named in its Kind cell.
        assertEquals(known, stringQuery("SELECT c10 FROM tc, tl WHERE _cid = cid AND l23 = 'Town'"));
        assertEquals("Wash \"premium\"; inside", stringQuery("SELECT l13 FROM tl WHERE l23 = 'Town'"));
        // The Town row, whose Km cell was "auto", has l14 set to 1.
        assertEquals(1, longQuery("SELECT l14 FROM tl WHERE l23 = 'Town'"));
        // The unknown name falls back to the default category chosen in the sheet.
        assertEquals(defaultCategory, longQuery("SELECT cid FROM tl WHERE l23 = 'City'"));
        assertEquals(15000, longQuery("SELECT l11 FROM tl WHERE l23 = 'City'"));
    }

    @Test
    public void tripsImportTheirStartAndEnd() throws Exception {
        openImporter(R.string.pref_key_import_trips);
        // The end odometer 30042,5 uses the decimal comma.
        pickFileAndVehicle("From;Start;StartKm;To;End;EndKm;Note\nHome;2024-04-01;30000;Office;2024-04-01;30042,5;Work\n");
        map(R.id.col_trip_start_location, 0);
        map(R.id.col_trip_start_date, 1);
        map(R.id.col_trip_start_odometer, 2);
        map(R.id.col_location, 3);
        map(R.id.col_date, 4);
        map(R.id.col_odometer, 5);
        map(R.id.col_notes, 6);

        importAndConfirm();
        waitFor(() -> longQuery("SELECT count(*) FROM tl WHERE vid = ? AND l31 = 'Home'", vehicleId) == 1, 10000);
        assertEquals("Office", stringQuery("SELECT l23 FROM tl WHERE l31 = 'Home'"));
        // The start odometer is in l30, and the end odometer, read as 30042.5, is in l11.
        assertEquals(30000, longQuery("SELECT l30 FROM tl WHERE l31 = 'Home'"));
        assertEquals(30042.5, Double.parseDouble(stringQuery("SELECT l11 FROM tl WHERE l31 = 'Home'")), 1e-9);
        assertEquals(0, longQuery("SELECT l34 FROM tl WHERE l31 = 'Home'"));
    }
}
