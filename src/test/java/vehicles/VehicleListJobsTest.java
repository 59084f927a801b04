package vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static testing.AppTestSupport.db;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.startProviders;
import static testing.AppTestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.VehicleListFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 4: the vehicle list on the app's first screen, its picture, favourites and deletion. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VehicleListJobsTest {

    private static FragmentActivity startFromLauncher() throws Exception {
        startProviders();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<?> type = Class.forName(launch.getComponent().getClassName());
        return (FragmentActivity) Robolectric.buildActivity(type.asSubclass(FragmentActivity.class), launch).setup().get();
    }

    private static VehicleListFragment list(FragmentActivity activity) {
        return (VehicleListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments().get(0);
    }

    /** The texts of the rows the list shows, one string per row. */
    private static List<String> rows(VehicleListFragment f) {
        RecyclerView list = f.binding.list;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)).trim().replaceAll("\\s+", " "));
        return rows;
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static void addVehicle(String make, String model, int favourite, Long soldOn) {
        db().execSQL("INSERT INTO tv (v20, v21, v2, v5, v11, v32) VALUES (?, ?, 1, 'EUR', ?, ?)",
                new Object[]{make, model, favourite, soldOn});
    }

    // Job 1: cards under "active" and "sold" headers; the filter menu re-queries the list and stays checked.
    @Test
    public void listShowsCardsUnderHeadersAndFilters() throws Exception {
        addVehicle("Rover", "75", 1, null);
        addVehicle("Fiat", "Panda", 0, null);
        addVehicle("Saab", "900", 0, 1_600_000_000_000L);
        FragmentActivity activity = startFromLauncher();
        VehicleListFragment f = list(activity);
        waitFor(() -> f.adapter.getItemCount() == 5, 10_000);
        assertEquals("Active vehicles | 75 0 km | Panda 0 km | Sold vehicles | 900 0 km", String.join(" | ", rows(f)));
        assertTrue(((CheckBox) f.binding.list.getChildAt(1).findViewById(R.id.vehicle_favourite)).isChecked());
        assertFalse(((CheckBox) f.binding.list.getChildAt(2).findViewById(R.id.vehicle_favourite)).isChecked());

        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_order_distance_desc);
        waitFor(() -> f.adapter.getItemCount() == 2, 10_000);
        assertEquals("Active vehicles | 75 0 km", String.join(" | ", rows(f)));
        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_distance_asc);
        waitFor(() -> f.adapter.getItemCount() == 2 && rows(f).get(1).startsWith("900"), 10_000);
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_item_sort_distance_asc).isChecked());
        shadowOf(activity).clickMenuItem(R.id.menu_item_sort_order_distance);
        waitFor(() -> f.adapter.getItemCount() == 5, 10_000);
    }
}
