package de.garlavik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.navigation.NavController;
import androidx.startup.InitializationProvider;
import androidx.navigation.Navigation;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app starts from the manifest's launcher intent and shows its first screen. */
// Ignored until GarlavikApplication and DashboardActivity are in the build (build/excluded-sources.txt).
@Ignore("the app start is not in the build yet")
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Starts the activity that the launcher intent names, as the launcher does. Robolectric creates no content
     * provider of the manifest by itself: the app's start provider (WorkManager's initializer) is created first.
     */
    static Activity startFromLauncher() throws ClassNotFoundException {
        Robolectric.setupContentProvider(InitializationProvider.class, "de.garlavik.android.androidx-startup");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
        return controller.get();
    }

    @Test
    public void launcherIntentShowsFirstScreen() throws Exception {
        Activity activity = startFromLauncher();
        assertEquals("de.garlavik.android.GarlavikApplication", activity.getApplication().getClass().getName());
        assertEquals("de.garlavik.android.DashboardActivity", activity.getClass().getName());

        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertNotNull(activity.findViewById(R.id.navigation_view));
        View fab = activity.findViewById(R.id.fab);
        assertNotNull(fab);

        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(R.id.vpfHomeFragment, navController.getCurrentDestination().getId());
        assertEquals(R.id.vpfHomeFragment, navController.getGraph().getStartDestinationId());
    }
}
