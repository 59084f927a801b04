package vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static vehicles.VehicleJobsSupport.*;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.waitFor;
import static testing.AppTestSupport.startFromLauncher;
import static testing.AppTestSupport.recycler;

import android.content.Intent;
import de.garlavik.android.EditActivity;
import app.ui.listeners.EntryFormFragment;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;
import unnamed.LogbookListFragment;
import app.dialog.CategoryPickerSheet;
import app.dialog.VehicleListSheet;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.garlavik.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The new-entry chooser and the vehicle picker sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VehicleSheetsJobsTest {

    // Job 5: on a vehicle's entry list the add button offers the entry types; "expense" opens the cost form for that
    // vehicle, whose vehicle field opens the vehicle picker sheet; the vehicle picked there goes into the form.
    @Test
    public void entryChooserAndVehiclePicker() throws Exception {
        addVehicle("Rover", "75", 0, null);
        addVehicle("Fiat", "Panda", 0, null);
        FragmentActivity activity = startFromLauncher();
        // the logbook tab sits behind the vehicle screen's gate and its vehicle/lb route is shadowed: shown as a tab holds it
        LogbookListFragment entries = LogbookListFragment.newInstance(1L);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, entries).commitNow();
        idle();
        activity.findViewById(R.id.fab).performClick();
        idle();
        CategoryPickerSheet chooser = (CategoryPickerSheet) activity.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof CategoryPickerSheet).findFirst().get();
        RecyclerView types = chooser.requireView().findViewById(R.id.recyclerView);
        assertEquals("[Fill-up, Costs or note, Recurring entry, Trip]", rows(types).toString());
        types.getChildAt(1).performClick();
        Intent insert = shadowOf(activity).getNextStartedActivity();
        assertEquals(1L, insert.getLongExtra("vehId", -1));
        assertEquals(0, insert.getIntExtra("catTypeId", -1));

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, insert.setClass(app(), EditActivity.class)).setup().get();
        idle();
        // the vehicle row of the form (its banner) opens the picker
        editor.findViewById(R.id.vehicle_picture_banner).performClick();
        idle();
        VehicleListSheet picker = (VehicleListSheet) editor.getSupportFragmentManager().findFragmentByTag("vehDialog");
        waitFor(() -> picker.adapter.getItemCount() == 2, 10_000);
        RecyclerView vehicles = recycler(picker.requireView());
        assertEquals("[75 0 km, Panda 0 km]", rows(vehicles).toString());
        vehicles.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        EntryFormFragment form = (EntryFormFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        assertEquals(Long.valueOf(2), form.viewModel2.vehicleId.getValue());
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("vehDialog"));
        waitFor(() -> texts(editor.findViewById(R.id.vehicle_picture_banner)).contains("Panda"), 10_000);
    }
}
