/*
 * Runs DashboardActivity under Robolectric, started from the launcher intent, from launcher
 * intents with a navTo extra, or from a backup-file URI. It checks the drawer, the navigation
 * graph's actions, the FAB, the tab row, the start-up sheets, the permission request and the
 * scheduled works. Each test begins in noDataNoSettings, which empties tl and tv and clears two
 * settings files. Tests then seed rows and settings before calling start, which stores the
 * ActivityController that nav, hosted, drawerLock and title read. Intents for EditActivity that
 * the screen fires are passed to EditRoutesTest.open to check which editor they reach.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.app;
import static testing.AppTestSupport.db;
import static testing.AppTestSupport.idle;
import static testing.AppTestSupport.waitFor;
import static testing.AppTestSupport.current;
import static testing.AppTestSupport.drawer;
import static testing.AppTestSupport.recycler;
import static testing.AppTestSupport.withText;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.navigation.NavigationView;

import app.dialog.ChangelogSheetFragment;
import app.dialog.UpgradeSheetFragment;
import app.settings.PreferenceStore;
import de.garlavik.android.DashboardActivity;
import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.DebugLogsFragment;
import de.garlavik.android.ui.fragments.VehicleListFragment;
import de.garlavik.android.ui.prefs.SettingsAboutFragment;
import de.garlavik.android.ui.prefs.SettingsFragment;
import de.garlavik.android.ui.prefs.SettingsSyncFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import testing.AppTestSupport;

/** The main screen's drawer, navigation, FAB, progress bar and start-up steps. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Set by start. Every helper below reads the activity through it, so start must run before any
     * of them.
     */
    private ActivityController<DashboardActivity> controller;

    /**
     * The app keeps its database and settings store across the tests of a class: each test starts from none, with the
     * store made anew on this test's app, whose settings files the settings screens write.
     */
    @Before
    public void noDataNoSettings() {
        // Only tl and tv are emptied here; other tables keep whatever earlier tests of the class
        // wrote.
        db().execSQL("DELETE FROM tl");
        db().execSQL("DELETE FROM tv");
        // The store returned here is bound to this test's app. Its prefs and devicePrefs files are
        // then emptied key by key, while internalPrefs is left as it is.
        PreferenceStore prefs = AppTestSupport.freshSettings();
        for (android.content.SharedPreferences file : new android.content.SharedPreferences[]{prefs.prefs, prefs.devicePrefs}) {
            android.content.SharedPreferences.Editor editor = file.edit();
            // The key set is copied out of getAll before removal. commit writes synchronously, so
            // the activity started afterwards sees empty files.
            for (String key : file.getAll().keySet()) editor.remove(key);
            editor.commit();
        }
    }

    static Intent launcher() {
        // Resolves the intent a launcher would send, so it names the manifest's launcher activity
        // and carries no extras.
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    private DashboardActivity start(Intent intent) {
        AppTestSupport.startProviders();
        // setup() drives create, start, resume and visible. The following idle runs posted work
        // such as start-up navigation and sheets, so tests can assert right after start returns.
        controller = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private NavController nav() {
        return Navigation.findNavController(controller.get(), R.id.nav_host_fragment);
    }

    private List<Fragment> hosted() {
        // Dialog destinations such as the upgrade sheet are found here, in the nav host's child
        // fragment manager, rather than in the activity's manager.
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments();
    }

    private int drawerLock() {
        // Reads the lock mode of the start-side drawer. UNLOCKED marks a top-level screen and
        // LOCKED_CLOSED marks a deeper one.
        return ((DrawerLayout) controller.get().findViewById(R.id.drawer_layout)).getDrawerLockMode(GravityCompat.START);
    }

    private String title() {
        return String.valueOf(controller.get().toolbar.getTitle());
    }

    /** A vehicle with one entry at the given time; returns the vehicle's id. */
    static long insertVehicleWithEntry(String make, long time) {
        // The new tv row's id is read back with MAX(_vid) and used as the tl row's vid. time goes
        // into l10 and 1000 into l11.
        db().execSQL("INSERT INTO tv (v20, v21, v2, v5) VALUES (?, 'One', 1, 'EUR')", new Object[]{make});
        long vid = AppTestSupport.longQuery("SELECT MAX(_vid) FROM tv");
        db().execSQL("INSERT INTO tl (vid, l10, l11) VALUES (?, ?, 1000)", new Object[]{vid, time});
        return vid;
    }

    private static void localBackupKeepsFailing() {
        // Writes three devicePrefs values keyed by resource strings: true, -1 and 7. With these
        // values, start-up is expected to show the backuperrorinfo sheet, as
        // failingLocalBackupShowsTheErrorSheetWhoseButtonOpensItsSettings checks.
        PreferenceStore.getInstance(app()).devicePrefs.edit().putBoolean(app().getString(2131886862), true)
                .putInt(app().getString(2131886867), -1).putInt(app().getString(2131886865), 7).commit();
    }

    /** The stored installed release; the running one is the manifest's. */
    private static void updatedFrom(int release) {
        // Stores the given release in internalPrefs. When it is below the running release,
        // start-up shows the changelog and writes the running release back, which is 3 in
        // changelogShowsOnceAfterAnUpdate.
        PreferenceStore.getInstance(app()).internalPrefs.edit().putInt(app().getString(R.string.setting_installedVersion), release).commit();
    }

    @Test
    public void drawerOpensTheTopLevelScreensAndDeeperScreensLockIt() {
        start(launcher());
        // Each row holds a drawer menu id, the fragment class it must show, and the string id of
        // the toolbar title it must set.
        Object[][] items = {
                {R.id.vpfSyncFragment, SettingsSyncFragment.class, R.string.nav_title_sync},
                {R.id.vpfLogFragment, DebugLogsFragment.class, R.string.nav_title_log},
                {R.id.vpfHomeFragment, VehicleListFragment.class, R.string.title_vehicles},
                {R.id.vpfPreferencesFragment, SettingsFragment.class, R.string.nav_title_settings},
        };
        for (Object[] item : items) {
            // Every top-level screen opened from the drawer must leave the drawer unlocked and the
            // tab row gone.
            drawer(controller.get(), (Integer) item[0]);
            assertEquals(item[1], current(controller.get()).getClass());
            assertEquals(app().getString((Integer) item[2]), title());
            assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock());
            assertEquals(View.GONE, controller.get().tabLayout.getVisibility());
        }
        // a screen below settings: the drawer is locked and Up leads back
        nav().navigate(R.id.open_settings_about);
        idle();
        assertEquals(SettingsAboutFragment.class, current(controller.get()).getClass());
        assertEquals(app().getString(R.string.about_title), title());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock());
        // onSupportNavigateUp returns true because it pops back to SettingsFragment, where the
        // drawer unlocks again.
        assertTrue(controller.get().onSupportNavigateUp());
        idle();
        assertEquals(SettingsFragment.class, current(controller.get()).getClass());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock());
    }

    @Test
    public void everyActionTheCodeNavigatesByLeadsToItsScreen() {
        start(launcher());
        // Each row holds the graph node that owns the action, the action id, and the class name
        // its destination must name. Only the graph is inspected; nothing is navigated.
        Object[][] actions = {
                {R.id.vpfPreferencesFragment, R.id.open_settings_sync, "de.garlavik.android.ui.prefs.SettingsSyncFragment"},
                {R.id.vpfPreferencesFragment, R.id.openSettingsBackup, "de.garlavik.android.ui.prefs.SettingsBackupFragment"},
                {R.id.vpfPreferencesFragment, R.id.open_settings_import_export, "de.garlavik.android.ui.prefs.SettingsImportExportFragment"},
                {R.id.vpfPreferencesFragment, R.id.open_settings_about, "de.garlavik.android.ui.prefs.SettingsAboutFragment"},
                {R.id.settingsBackupFragment, R.id.open_settings_backup_local, "de.garlavik.android.ui.prefs.SettingsBackupLocalFragment"},
                {R.id.settingsBackupFragment, R.id.open_settings_backup_g_drive, "de.garlavik.android.ui.prefs.SettingsBackupGDriveFragment"},
                {R.id.settingsImportExportFragment, R.id.open_csv_export, "de.garlavik.android.ui.fragments.ExportCSVFragment"},
                {R.id.settingsImportExportFragment, R.id.openCSVImport, "de.garlavik.android.ui.fragments.ImportCSVFragment"},
                {R.id.settingsAboutFragment, R.id.open_settings_about_lic, "de.garlavik.android.ui.prefs.SettingsAboutLicFragment"},
                {R.id.settingsAboutFragment, R.id.open_changelog_from_about, "de.garlavik.android.ui.fragments.ChangeLogFragment"},
                {R.id.vpfLogFragment, R.id.openLogs, "de.garlavik.android.ui.fragments.DebugLogsFragment"},
                {R.id.vpfHomeFragment, R.id.open_vehicle, "de.garlavik.android.ui.fragments.VehicleFragment"},
                {R.id.vpfHomeFragment, R.id.open_rrecurring_logbook_list, "de.garlavik.android.ui.fragments.RecurringLogbookListFragment"},
                {R.id.vpfHomeFragment, R.id.start_backup_restore, "de.garlavik.android.ui.prefs.SettingsBackupFragment"},
                {R.id.vpfHomeFragment, R.id.openSyncSettings, "de.garlavik.android.ui.prefs.SettingsSyncFragment"},
                {R.id.vpfHomeFragment, R.id.openBackupLocalSettings, "de.garlavik.android.ui.prefs.SettingsBackupLocalFragment"},
                {R.id.vpfHomeFragment, R.id.openBackupGDriveSettings, "de.garlavik.android.ui.prefs.SettingsBackupGDriveFragment"},
                {R.id.vpfHomeFragment, R.id.action_upgrade_sheet, "de.garlavik.android.ui.prefs.SettingsBackupLocalFragment"},
                {R.id.vpfHomeFragment, R.id.action_changelog_sheet, "de.garlavik.android.ui.prefs.SettingsBackupGDriveFragment"},
                {R.id.vpfHomeFragment, R.id.action_global_bottom_sheet_upgrade, "app.dialog.UpgradeSheetFragment"},
                {R.id.vpfHomeFragment, R.id.action_global_bottom_sheet_backup_restore_error, "app.dialog.UpgradeSheetFragment"},
                {R.id.vpfHomeFragment, R.id.action_global_vpf_welcome_fragment, "de.garlavik.android.ui.fragments.VehicleListFragment"},
                {R.id.vpfHomeFragment, R.id.action_insert_fillup_entry, "de.garlavik.android.EditActivity"},
                {R.id.vpfHomeFragment, R.id.action_insert_logbook_entry, "de.garlavik.android.EditActivity"},
                {R.id.vpfHomeFragment, R.id.action_insert_trip_entry, "de.garlavik.android.EditActivity"},
        };
        androidx.navigation.NavGraph graph = nav().getGraph();
        for (Object[] action : actions) {
            // findNode locates the source node from the root graph. getAction falls back to the
            // parent graphs, so global actions are found from any node.
            androidx.navigation.NavAction a = graph.findNode((Integer) action[0]).getAction((Integer) action[1]);
            androidx.navigation.NavDestination target = graph.findNode(a.getDestinationId());
            // An activity destination yields its component class and a dialog destination its
            // fragment class. Any other destination is cast as a fragment destination, so an
            // unexpected kind throws ClassCastException instead of being skipped.
            String type = target instanceof androidx.navigation.ActivityNavigator.Destination
                    ? ((androidx.navigation.ActivityNavigator.Destination) target).getComponent().getClassName()
                    : target instanceof androidx.navigation.fragment.DialogFragmentNavigator.Destination
                    ? ((androidx.navigation.fragment.DialogFragmentNavigator.Destination) target).getClassName()
                    : ((androidx.navigation.fragment.FragmentNavigator.Destination) target).getClassName();
            // The failure message is the action's resource entry name.
            assertEquals(app().getResources().getResourceEntryName((Integer) action[1]), action[2], type);
        }
    }

    @Test
    public void quickAddItemsOpenTheirEditorsOnceEntriesExist() {
        insertVehicleWithEntry("Rover", 1700000000000L);
        DashboardActivity activity = start(launcher());
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        // The fill-up quick-add item is polled for up to 5000 ms, since it is expected to become
        // enabled only once the seeded entry is seen.
        waitFor(() -> drawer.getMenu().findItem(R.id.action_insert_fillup_entry).isEnabled(), 5000);
        TextView badge = drawer.getMenu().findItem(R.id.nav_menu_fillup).getActionView().findViewById(R.id.badge_txt);
        // The single seeded tl row must show as "1" in the badge of nav_menu_fillup.
        assertEquals("1", badge.getText().toString());

        drawer(controller.get(), R.id.action_insert_fillup_entry);
        // The quick-add item starts EditActivity instead of navigating in place. Robolectric
        // records the intent, and EditRoutesTest.open replays it to see which editor it reaches.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals("de.garlavik.android.EditActivity", editor.getComponent().getClassName());
        assertEquals("app.ui.listeners.ExpenseEditFragment", EditRoutesTest.open(editor).getClass().getName());
        drawer(controller.get(), R.id.action_insert_logbook_entry);
        assertEquals("app.ui.listeners.EntryFormFragment",
                EditRoutesTest.open(shadowOf(activity).getNextStartedActivity()).getClass().getName());
        drawer(controller.get(), R.id.action_insert_trip_entry);
        assertEquals("app.ui.listeners.RecordEditFragment",
                EditRoutesTest.open(shadowOf(activity).getNextStartedActivity()).getClass().getName());
    }

    @Test
    public void fabAddsOnTheVehicleAndRecurringLists() {
        DashboardActivity activity = start(launcher());
        View fab = activity.findViewById(R.id.fab);
        // Advances the main looper by one second so delayed UI work runs before isShown is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(fab.isShown());
        fab.performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(contracts.IntentActions.insertAction, add.getAction());
        // With no tv rows, the FAB on the vehicle list asks to insert a vehicle.
        assertEquals("app.ui.listeners.VehicleFormFragment", EditRoutesTest.open(add).getClass().getName());

        long vid = insertVehicleWithEntry("Rover", 1700000000000L);
        android.os.Bundle args = new android.os.Bundle();
        args.putLong("vehicleId", vid);
        // The recurring list is opened with the seeded vehicle's id, which its FAB must pass on as
        // the vehId extra.
        nav().navigate(R.id.open_rrecurring_logbook_list, args);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("de.garlavik.android.ui.fragments.RecurringLogbookListFragment", current(controller.get()).getClass().getName());
        fab.performClick();
        Intent recurring = shadowOf(activity).getNextStartedActivity();
        assertEquals(vid, recurring.getLongExtra("vehId", -1));
        assertEquals("app.ui.listeners.EditRecurringFragment", EditRoutesTest.open(recurring).getClass().getName());
    }

    @Test
    public void tabRowShowsOnlyOnTheVehicleScreenAndBackLeavesIt() {
        long vid = insertVehicleWithEntry("Rover", 1700000000000L);
        DashboardActivity activity = start(launcher());
        ((VehicleListFragment) current(controller.get())).openVehicle(vehicle(vid));
        // The vehicle screen is opened through the list fragment's openVehicle. Its tabs are
        // filled in later, so the test waits for at least one tab.
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() > 0, 5000);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLock());
        // the app's reload broadcast builds the vehicle screen anew, with the same vehicle, above the list
        String shown = nav().getCurrentBackStackEntry().getId();
        // The current back stack entry id is kept, so the rebuilt screen can be told apart from
        // the one it replaces.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(new Intent(app().getPackageName() + ".CONTENT_RELOAD"));
        idle();
        assertEquals(R.id.vpfRaceListsFragment, nav().getCurrentDestination().getId());
        // A new entry id with the same destination and vehicleId shows the screen was rebuilt
        // rather than kept.
        assertFalse(shown.equals(nav().getCurrentBackStackEntry().getId()));
        assertEquals(vid, nav().getCurrentBackStackEntry().getArguments().getLong("vehicleId"));
        // Back from the vehicle screen returns to the list, which must hide the tabs and unlock
        // the drawer.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.vpfHomeFragment, nav().getCurrentDestination().getId());
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawerLock());
    }

    private static app.data.model.VehicleItem vehicle(long id) {
        // Only id and title are set; openVehicle is expected to need no other field.
        app.data.model.VehicleItem vehicle = new app.data.model.VehicleItem();
        vehicle.id = id;
        vehicle.title = "Rover One";
        return vehicle;
    }

    @Test
    public void fabHidesWhileTheVehicleListScrollsDown() {
        // Thirty rows give the list enough items to scroll by 300 pixels. Their times differ by
        // one millisecond each.
        for (int i = 0; i < 30; i++) insertVehicleWithEntry("Car" + i, 1700000000000L + i);
        DashboardActivity activity = start(launcher());
        View fab = activity.findViewById(R.id.fab);
        androidx.recyclerview.widget.RecyclerView list = recycler(current(controller.get()).requireView());
        // Waits until more than three rows are laid out, so the scroll has children to move.
        waitFor(() -> list.getChildCount() > 3, 5000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(fab.isShown());
        // Scrolling down hides the FAB and scrolling back up by the same 300 pixels shows it
        // again. Each step is followed by a one-second idle.
        list.scrollBy(0, 300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(fab.isShown());
        list.scrollBy(0, -300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(fab.isShown());
    }

    @Test
    public void navToOpensItsTargetAndNothingElse() {
        // the changelog and the backup-error sheet would be due, but navTo comes first and alone
        updatedFrom(2);
        localBackupKeepsFailing();
        // navTo 11 must land on upgradeSheetFragment, a dialog destination that shows up among the
        // nav host's fragments.
        start(launcher().putExtra("navTo", 11));
        assertEquals(R.id.upgradeSheetFragment, nav().getCurrentDestination().getId());
        assertTrue(hosted().stream().anyMatch(f -> f instanceof UpgradeSheetFragment));
        // The start-up sheets are looked up by tag in the activity's own fragment manager, apart
        // from the nav host's dialog destinations.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("changelog"));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("backuperrorinfo"));
    }

    @Test
    public void navToWelcomeShowsTheVehicleListAndNoSheet() {
        localBackupKeepsFailing();
        start(launcher().putExtra("navTo", 12));
        assertEquals(R.id.vpfHomeFragment, nav().getCurrentDestination().getId());
        // Counting the back stack entries shows that vpfHomeFragment appears exactly once, not
        // pushed a second time on top of the start destination.
        assertEquals(1, nav().getCurrentBackStack().getValue().stream().filter(e -> e.getDestination().getId() == R.id.vpfHomeFragment).count());
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("backuperrorinfo"));
    }

    @Test
    public void grantedNotificationPermissionIsNotAskedAgain() {
        // With POST_NOTIFICATIONS already granted, start must not request any permission.
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        DashboardActivity activity = start(launcher());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void backupFileOpensTheBackupScreenWithItsUri() {
        String file = "content://com.android.externalstorage.documents/document/primary%3ABackup%2Fcars.gvbak";
        // ACTION_VIEW on a backup document URI must open settingsBackupFragment and pass the URI
        // string unchanged as backupFromUri.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(file)));
        assertEquals(R.id.settingsBackupFragment, nav().getCurrentDestination().getId());
        assertEquals(file, nav().getCurrentBackStackEntry().getArguments().getString("backupFromUri"));
    }

    @Test
    public void changelogShowsOnceAfterAnUpdate() {
        PreferenceStore prefs = PreferenceStore.getInstance(app());
        String key = app().getString(R.string.setting_installedVersion);
        updatedFrom(2);
        start(launcher());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("changelog") instanceof ChangelogSheetFragment);
        // The first start shows the changelog and stores 3, the running release, over the 2
        // written before. The second start therefore finds no changelog due.
        assertEquals(3, prefs.internalPrefs.getInt(key, 0));
        start(launcher());
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("changelog"));
    }

    @Test
    public void failingLocalBackupShowsTheErrorSheetWhoseButtonOpensItsSettings() {
        localBackupKeepsFailing();
        DashboardActivity activity = start(launcher());
        // The backup error sheet reuses UpgradeSheetFragment under the tag backuperrorinfo.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("backuperrorinfo");
        assertTrue(sheet instanceof UpgradeSheetFragment);
        // The button is found by its label text, and its click must navigate to
        // settingsBackupLocalFragment.
        View local = withText(sheet.requireView(), app().getString(R.string.backup_error_local_button));
        assertTrue(local.isShown());
        local.performClick();
        idle();
        assertEquals(R.id.settingsBackupLocalFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void dashboardStartScreenOpensTheVehicleWithTheNewestEntry() {
        insertVehicleWithEntry("Rover", 1700000000000L);
        long newest = insertVehicleWithEntry("Mini", 1800000000000L);
        insertVehicleWithEntry("Austin", 1600000000000L);
        // Settings is opened from the drawer so that the start-screen preference can be changed
        // there.
        drawer(start(launcher()), R.id.vpfPreferencesFragment);
        SettingsFragment settings = current(controller.get());
        // "Dashboard" chosen as the list dialog does
        androidx.preference.ListPreference startScreen = settings.findPreference(settings.getString(R.string.pref_key_start_screen));
        // Entry value index 1 is taken as the Dashboard choice. setValue follows only if the
        // change listener accepts the value, as the list dialog does.
        String dashboard = startScreen.getEntryValues()[1].toString();
        if (startScreen.callChangeListener(dashboard)) startScreen.setValue(dashboard);
        // The second start must open the vehicle screen for the vehicle whose tl row has the
        // largest time. Here that is Mini at 1800000000000, not Rover or Austin.
        start(launcher());
        waitFor(() -> nav().getCurrentDestination().getId() == R.id.vpfRaceListsFragment, 5000);
        assertEquals(newest, nav().getCurrentBackStackEntry().getArguments().getLong("vehicleId"));
        // closed, so that its vehicle screen doesn't watch the next test's data
        controller.pause().stop().destroy();
    }

    @Test
    public void notificationPermissionIsAskedAndADenialIsToldOnce() {
        DashboardActivity activity = start(launcher());
        // Without a grant, start requests POST_NOTIFICATIONS, and the test answers that request
        // with a denial.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // The denial message must appear in some TextView of the window, gathered by texts.
        assertTrue(texts(activity.getWindow().getDecorView()).contains(app().getString(R.string.perm_notifications_denied)));
    }

    @Test
    public void freshStartSchedulesNotificationsAndShortcuts() throws Exception {
        start(launcher());
        for (String work : new String[]{"refresh_notification", "refresh_shortcut"}) {
            // Each unique work must have at least one WorkInfo after the first start. get() blocks
            // until the query's future completes.
            List<WorkInfo> infos = WorkManager.getInstance(app()).getWorkInfosForUniqueWork(work).get();
            assertFalse(work, infos.isEmpty());
        }
    }

    /**
     * Gathers the text of every TextView at or below view, depth first with each parent before its
     * children in child order.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
