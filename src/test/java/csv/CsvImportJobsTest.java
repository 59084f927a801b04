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

/** Issue 10 job 2: another app's CSV imported from Settings › Import/Export › import fill-ups: vehicle, preview, import. */
@RunWith(RobolectricTestRunner.class)
public class CsvImportJobsTest {

    private FragmentActivity activity;
    private ImportCSVFragment screen;
    private long vehicleId;

    @Before
    public void openImportScreen() {
        // the app's database outlives a test in this JVM: one vehicle, the same for every test
        db().execSQL("INSERT INTO tv (v20, v21, v2, v5) SELECT 'Rover', '75', 1, 'EUR' WHERE NOT EXISTS (SELECT 1 FROM tv)");
        vehicleId = longQuery("SELECT _vid FROM tv");
        AppTestSupport.startWorkManager();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        activity = (FragmentActivity) Robolectric.buildActivity(launcherClass(launch), launch).setup().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.vpfPreferencesFragment);
        idle();
        click(R.string.pref_key_import_export);
        click(R.string.pref_key_import_fillups);
        screen = current();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherClass(Intent launch) {
        try {
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T current() {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void click(int keyId) {
        PreferenceFragmentCompat f = current();
        f.findPreference(f.getString(keyId)).performClick();
        idle();
    }

    /** Picks the file in the system picker, the vehicle in its sheet and maps the columns as the pickers do. */
    private void chooseFileAndVehicle(String csv) throws Exception {
        File file = new File(activity.getCacheDir(), "other.csv");
        Files.write(file.toPath(), csv.getBytes(StandardCharsets.UTF_8));
        screen.binding.fileField.inputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        // semicolons and decimal commas, as the option pickers set them
        screen.onUpdate(R.id.csv_separator, ColumnOption.fromArray(activity.getResources().getStringArray(R.array.separator)).get(1));
        screen.onUpdate(R.id.decimal_separator, ColumnOption.fromArray(activity.getResources().getStringArray(R.array.numberSeparator)).get(1));
        idle();

        ((TextInputLayout) screen.requireView().findViewById(R.id.vehicle)).getEditText().performClick();
        idle();
        VehicleListSheet sheet = (VehicleListSheet) screen.getParentFragmentManager().findFragmentByTag("vehDialog");
        RecyclerView list = sheet.requireView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() > 0, 5000);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> screen.viewModel.vehicleCategories.getValue() != null, 5000);
        assertEquals("Rover 75", ((TextInputLayout) screen.requireView().findViewById(R.id.vehicle)).getEditText().getText().toString());

        screen.onUpdate(R.id.col_odometer, screen.viewModel.importValueItems.getValue().get(0));
        screen.onUpdate(R.id.col_date, screen.viewModel.importValueItems.getValue().get(1));
        screen.onUpdate(R.id.col_quantity, screen.viewModel.importValueItems.getValue().get(2));
        screen.onUpdate(R.id.col_total_cost, screen.viewModel.importValueItems.getValue().get(3));
    }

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
        for (int i = 1; i <= 12; i++) csv.append(12000 + 500 * i).append(";2024-01-").append(10 + i).append(";40,5;55,").append(10 + i).append('\n');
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
        waitFor(() -> longQuery("SELECT count(*) FROM tl WHERE vid = ? AND l11 BETWEEN 12500 AND 18000", vehicleId) == 12, 10000);
        assertEquals(55.22, Double.parseDouble(stringQuery("SELECT l12 FROM tl WHERE vid = ? AND l11 = 18000", vehicleId)), 1e-9);
        String done = activity.getString(R.string.msg_import_copied, 12);
        waitFor(() -> done.equals(snackbar(activity.getWindow().getDecorView())), 10000);
    }

    @Test
    public void aBadNumberImportsNothingAndNamesRowAndColumn() throws Exception {
        chooseFileAndVehicle("Odo;Day;Litres;Paid\n24000;2024-02-02;40,5;60,00\n23500;2024-02-20;38;free\n");

        shadowOf(activity).clickMenuItem(R.id.action_save);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String expected = activity.getString(R.string.import_error_parse, 2, "Paid");
        waitFor(() -> expected.equals(snackbar(activity.getWindow().getDecorView())), 10000);
        assertEquals(0, longQuery("SELECT count(*) FROM tl WHERE l11 IN (23500, 24000)"));
    }
}
