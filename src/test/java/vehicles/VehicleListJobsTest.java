/*
 * Seeds three vehicles straight into tv and starts the app from the launcher. The test then checks
 * the vehicle list's headers, cards and favourite boxes through the shared rows helper. Menu
 * clicks on the activity re-query the list, and the test polls the adapter count and row texts
 * until each new result is shown. It also asserts that a chosen filter item stays checked and that
 * the sort items keep the active/sold grouping.
 */
package vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static vehicles.VehicleJobsSupport.*;
import static testing.AppTestSupport.waitFor;
import static testing.AppTestSupport.startFromLauncher;

import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.VehicleListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The vehicle list on the app's first screen, its headers, favourite boxes and filter menu. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VehicleListJobsTest {

    // Job 1: cards under "active" and "sold" headers; the filter menu re-queries the list and stays checked;
    // the sort order menu orders it.
    @Test
    public void listShowsCardsUnderHeadersAndFilters() throws Exception {
        // Rover is the favourite, and Saab gets a sale time, which puts it under the sold header.
        addVehicle("Rover", "75", 1, null);
        addVehicle("Fiat", "Panda", 0, null);
        addVehicle("Saab", "900", 0, 1_600_000_000_000L);
        FragmentActivity activity = startFromLauncher();
        VehicleListFragment f = list(activity);
        // Five items are two headers plus three cards.
        waitFor(() -> f.adapter.getItemCount() == 5, 10_000);
        // Cards show the model and distance, not the make, so "75" is Rover's card.
        assertEquals("Active vehicles | 75 0 km | Panda 0 km | Sold vehicles | 900 0 km", String.join(" | ", rows(f)));
        // Child 1 is the first card, Rover's, whose box shows v11=1.
        assertTrue(((CheckBox) f.binding.list.getChildAt(1).findViewById(R.id.vehicle_favourite)).isChecked());
        assertFalse(((CheckBox) f.binding.list.getChildAt(2).findViewById(R.id.vehicle_favourite)).isChecked());

        // After this item only Rover's card remains under the active header: two items in all.
        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_order_distance_desc);
        waitFor(() -> f.adapter.getItemCount() == 2, 10_000);
        assertEquals("Active vehicles | 75 0 km", String.join(" | ", rows(f)));
        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_distance_asc);
        // The two items are now the sold header and Saab's card, so row 1 starts with "900".
        waitFor(() -> f.adapter.getItemCount() == 2 && rows(f).get(1).startsWith("900"), 10_000);
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_item_sort_distance_asc).isChecked());
        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_order_distance);
        // The last filter item brings back all five items.
        waitFor(() -> f.adapter.getItemCount() == 5, 10_000);

        // The sort order menu re-queries the list in the chosen order, within the active/sold groups.
        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_order_asc);
        // Ascending order puts Panda's card first under the active header; descending puts 75's
        // first.
        waitFor(() -> rows(f).get(1).startsWith("Panda"), 10_000);
        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_order_desc);
        waitFor(() -> rows(f).get(1).startsWith("75"), 10_000);
        // Rows 3 and 4 are the sold header and Saab's card in either order, so the sort stays
        // inside each group.
        assertEquals("Sold vehicles | 900 0 km", String.join(" | ", rows(f).subList(3, 5)));
    }
}
