package testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import app.data.model.VehicleItem;
import app.repository.BackupManager;
import app.settings.PreferenceStore;
import contracts.ProviderConstants;
import de.garlavik.android.R;
import de.garlavik.android.data.DataProvider;
import de.garlavik.android.data.room.database.GarlavikDatabase;
import de.garlavik.android.ui.fragments.VehicleListFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Executors;

import storage.FileStorageManager;
import java.util.function.BooleanSupplier;

/** What the tests share: the app's start as the platform does it, its database, and waiting for its background work. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SupportSQLiteDatabase db() {
        return GarlavikDatabase.getInstance(app()).getOpenHelper().getWritableDatabase();
    }

    public static long longQuery(String sql, Object... args) {
        try (Cursor c = db().query(sql, args)) {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : -1;
        }
    }

    public static String stringQuery(String sql, Object... args) {
        try (Cursor c = db().query(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The app's settings and file helpers are made once per JVM; each test has a new app, so they are made anew. */
    public static PreferenceStore freshSettings() {
        PreferenceStore.instance = null;
        FileStorageManager.instance = null;
        BackupManager.instance = null;
        return PreferenceStore.getInstance(app());
    }

    /**
     * The manifest's start providers, which the platform creates with the app and Robolectric doesn't. The platform
     * also names the app's process after its package where the manifest names none; WorkManager runs work only there.
     */
    public static void startProviders() {
        app().getApplicationInfo().processName = app().getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class, "de.garlavik.android.androidx-startup");
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(DataProvider.class, ProviderConstants.authority);
    }

    /** Starts the activity that the launcher intent names, as the launcher does, after the manifest's providers. */
    public static FragmentActivity startFromLauncher() throws ClassNotFoundException {
        startProviders();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(type, launch).setup().get();
        idle();
        return activity;
    }

    /** The screen that the navigation host shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T current(FragmentActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Opens a vehicle as a tap on its card in the app's first screen does. */
    public static void openVehicle(FragmentActivity activity, long id, String title) {
        VehicleListFragment list = (VehicleListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments().get(0);
        VehicleItem vehicle = new VehicleItem();
        vehicle.id = id;
        vehicle.title = title;
        list.openVehicle(vehicle);
    }

    /** Selects a drawer entry, as a tap on it does. */
    public static void drawer(FragmentActivity activity, int itemId) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Taps a settings entry: its own click listener first, then the screen's tree click, as a tap does. */
    public static void click(PreferenceFragmentCompat screen, int keyId) {
        screen.findPreference(screen.getString(keyId)).performClick();
        idle();
    }

    /**
     * WorkManager as the startup provider makes it, on one worker thread. Robolectric leaves the app's process name
     * unset, so WorkManager would take this for a secondary process and run nothing: the package name is given.
     */
    public static void startWorkManager() {
        try {
            WorkManager.getInstance(app());
        } catch (IllegalStateException notYet) {
            WorkManager.initialize(app(), new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor())
                    .setDefaultProcessName(app().getPackageName()).build());
        }
    }

    /**
     * A validated wifi network, so that work with a network constraint (also "unmetered") runs; set also for the app
     * that WorkManager, made once per JVM, was made with by an earlier test of the class and still asks.
     */
    public static void wifiNetwork() {
        startWorkManager();
        for (Context app : new Context[] {app(), WorkManagerImpl.getInstance(app()).getApplicationContext()}) {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            // WorkManager asks isActiveNetworkMetered(), which Robolectric answers from the active network's type (mobile by default)
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        }
    }

    /** The first view under the given one that shows the text. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The first list under the given view. */
    public static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's background work goes on, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10_000);
    }

    public static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not reached in " + timeoutMillis + " ms", System.currentTimeMillis() < end);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
