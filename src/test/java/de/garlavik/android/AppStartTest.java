/*
 * Starts the app from its launcher intent and checks the first screen. The other tests cover the
 * drawer badges and quick-add items with no entries, a vehicle opened with its tabs and title, and
 * the upgrade screen when nothing was bought. Several tests work around data loaded off the main
 * thread by sleeping briefly and draining the main looper in a bounded loop until the view shows a
 * value.
 */
package de.garlavik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testing.AppTestSupport.startFromLauncher;
import static testing.AppTestSupport.openVehicle;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.material.navigation.NavigationView;

import com.google.android.material.tabs.TabLayout;
import de.garlavik.android.data.room.database.GarlavikDatabase;
import de.garlavik.android.ui.fragments.GetProFragment;
import de.garlavik.android.ui.fragments.VehicleListFragment;

/** The app starts from the manifest's launcher intent and shows its first screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherIntentShowsFirstScreen() throws Exception {
        Activity activity = startFromLauncher();
        // Class names are compared as strings, so the check is on the classes the manifest starts.
        assertEquals("de.garlavik.android.GarlavikApplication", activity.getApplication().getClass().getName());
        assertEquals("de.garlavik.android.DashboardActivity", activity.getClass().getName());

        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertNotNull(activity.findViewById(R.id.navigation_view));
        View fab = activity.findViewById(R.id.fab);
        assertNotNull(fab);

        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        // The graph's start destination is also the current one right after launch.
        assertEquals(R.id.vpfHomeFragment, navController.getCurrentDestination().getId());
        assertEquals(R.id.vpfHomeFragment, navController.getGraph().getStartDestinationId());
        // the start destination is the vehicle list, and it shows
        Fragment home = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments().get(0);
        assertTrue(home instanceof VehicleListFragment);
        assertTrue(home.requireView().isShown());
    }

    @Test
    public void drawerBadgesCountEntriesOnAFreshStart() throws Exception {
        Activity activity = startFromLauncher();
        ShadowLooper.idleMainLooper();
        // LocationDao.getDataInfo runs on Room's executor; DashboardObserver fills the badges on the main thread
        for (int i = 0; i < 50 && badge(activity, R.id.nav_menu_fillup).length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("0", badge(activity, R.id.nav_menu_fillup));
        assertEquals("0", badge(activity, R.id.nav_drive));
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        // without entries the quick-add items are off
        assertFalse(menu.findItem(R.id.action_insert_fillup_entry).isEnabled());
        assertFalse(menu.findItem(R.id.action_insert_trip_entry).isEnabled());
    }

    @Test
    public void openingAVehicleShowsItsNameAndFiveTabs() throws Exception {
        // The row is written with raw SQL, and the test then opens vehicle id 1, so it relies on
        // this row getting that id.
        GarlavikDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO tv (v20, v21, v2, v5) VALUES ('Rover', '75', 1, 'EUR')");
        FragmentActivity activity = (FragmentActivity) startFromLauncher();
        openVehicle(activity, 1L, "Rover 75");
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The tabs appear once the vehicle's data has loaded, so this polls up to 100 × 20 ms.
        for (int i = 0; i < 100 && tabs.getTabCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(R.id.vpfRaceListsFragment, Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
        assertEquals(5, tabs.getTabCount());
        assertEquals("Info", tabs.getTabAt(0).getText().toString());
        // The action bar title joins the two name parts with a space.
        assertEquals("Rover 75", ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString());
        // the open vehicle removed leaves the screen standing
        GarlavikDatabase db = GarlavikDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The raw write does not go through Room's DAOs, so the invalidation tracker is asked to
        // check for changed tables, which lets observers of tv see the update.
        db.getOpenHelper().getWritableDatabase().execSQL("UPDATE tv SET v8=1 WHERE _vid=1");
        db.getInvalidationTracker().refreshVersionsAsync();
        // No assertion follows: the loop lets observers react for about half a second, and the
        // test fails only if that throws.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void upgradeScreenShowsNothingPurchased() throws Exception {
        FragmentActivity activity = (FragmentActivity) startFromLauncher();
        GetProFragment fragment = GetProFragment.newInstance(0L);
        // commitNow adds the fragment synchronously, so its binding exists when the checks run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        // the billing client answers no purchase here: the "owned" label stays hidden
        assertFalse(fragment.binding.labelView.isShown());
        assertTrue(fragment.binding.scrollView.isShown());
    }

    /**
     * Reads the badge text from the menu item's action view, whose badge_txt view holds the count.
     */
    private static String badge(Activity activity, int itemId) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        return ((TextView) menu.findItem(itemId).getActionView().findViewById(R.id.badge_txt)).getText().toString();
    }
}
