package vehicles;

import static org.junit.Assert.assertEquals;
import static vehicles.VehicleJobsSupport.*;
import static testing.AppTestSupport.current;
import static testing.AppTestSupport.longQuery;
import static testing.AppTestSupport.waitFor;
import static testing.AppTestSupport.startFromLauncher;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.FragmentActivity;

import app.data.model.VehicleItem;
import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.VehicleListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Favourites and deletion on the vehicle list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VehicleDeleteJobsTest {

    // Job 3: the card's box marks a favourite; a multi-selection is removed after the confirmation (soft delete).
    @Test
    public void favouriteBoxAndDeleteSelected() throws Exception {
        addVehicle("Rover", "75", 0, null);
        addVehicle("Fiat", "Panda", 0, null);
        addVehicle("Saab", "900", 0, null);
        FragmentActivity activity = startFromLauncher();
        VehicleListFragment f = list(activity);
        waitFor(() -> f.adapter.getItemCount() == 4, 10_000);
        rows(f);
        f.binding.list.getChildAt(1).findViewById(R.id.vehicle_favourite).performClick();
        waitFor(() -> longQuery("SELECT count(*) FROM tv WHERE v11=1") == 1, 10_000);
        // the list shows the changed row before the user goes on
        waitFor(() -> Boolean.TRUE.equals(((VehicleItem) f.adapter.snapshot().get(1)).checked), 10_000);

        // a long press selects without opening the card; a tap then adds a card
        press(f.binding.list, 2, 1000);
        press(f.binding.list, 3, 0);
        assertEquals("2", f.actionMode.getTitle().toString());
        assertEquals(f, current(activity));
        f.callback.onActionItemClicked(f.actionMode, f.actionMode.getMenu().findItem(R.id.remove_vehicle));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> longQuery("SELECT count(*) FROM tv WHERE v8=1") == 2, 10_000);
        waitFor(() -> f.adapter.getItemCount() == 2, 10_000);
        assertEquals(0, longQuery("SELECT count(*) FROM vve WHERE _vid IN (2, 3)"));
        assertEquals(null, f.actionMode);
    }
}
