/*
 * Hosts the main dashboard screen. onCreate connects the toolbar, drawer, tabs, floating button
 * and navigation host to a DashboardViewModel, whose LiveData streams are handled by
 * DashboardObserver instances, and registers the activity itself for navigation changes and
 * background work states. On a fresh start, meaning no saved state, it asks for notification
 * permission. It then shows at most one entry screen, in this order of priority: the navTo extra,
 * an opened backup file, the changelog, the upgrade sheet, then the start-screen query.
 * onDestinationChanged keeps the title, tabs, scroll flags and drawer lock in step with the
 * current destination.
 */
package de.garlavik.android

import navgraph.GlobalNavDirections
import android.Manifest
import android.animation.LayoutTransition
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.room.RoomSQLiteQuery
import androidx.room.guava.GuavaRoom
import androidx.room.util.createCancellationSignal
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.google.android.gms.internal.auth.n_2
import com.google.android.gms.internal.play_billing.q0_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.tabs.TabLayout
import app.dashboard.DashboardClickListener
import app.dashboard.DashboardObserver
import app.dashboard.SnackbarPresenter
import app.dialog.ChangelogSheetFragment
import app.dialog.UpgradeSheetFragment
import app.database.query.QueryCallable
import app.fade.ContentReloadReceiver
import app.format.isFitnessCapable
import app.format.isFitnessEnabled
import app.jobs.BackupScheduler
import app.jobs.NotificationScheduler
import app.jobs.ShortcutScheduler
import app.jobs.SyncScheduler
import app.settings.PreferenceStore
import app.task.TaskRunnable
import app.ui.listeners.CallbackDispatcher
import app.database.query.CallbackDispatcher as ResultDispatcher
import app.ui.listeners.ObserverDispatcher
import app.ui.listeners.RunnableTask
import app.ui.listeners.StartBackupRestoreAction
import app.viewmodel.DashboardViewModel
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * Implements Observer<Any?> so it can observe the WorkManager LiveData directly in onChanged, and
 * OnDestinationChangedListener so the navigation controller calls onDestinationChanged after each
 * navigation.
 */
class DashboardActivity : AppCompatActivity(), Observer<Any?>, NavController.OnDestinationChangedListener {

    lateinit var coordinatorLayout: CoordinatorLayout
    @JvmField var drawerLayout: DrawerLayout? = null
    @JvmField var navigationView: NavigationView? = null
    lateinit var navController: NavController
    lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Shown while any of the observed unique work items is RUNNING, and set to GONE when hidden.
     */
    var progressIndicator: LinearProgressIndicator? = null
    /**
     * Registered only on API 33 and above during a fresh onCreate; it stays null otherwise.
     */
    var permissionLauncher: ActivityResultLauncher<String>? = null
    lateinit var viewModel: DashboardViewModel
    lateinit var toolbar: MaterialToolbar
    lateinit var tabLayout: TabLayout
    lateinit var prefs: PreferenceStore
    /**
     * Held so that onDestroy can unregister the same instance from LocalBroadcastManager.
     */
    private var contentReloadReceiver: ContentReloadReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs = PreferenceStore.getInstance(this)
        // Read first so the changelog check compares against the release stored by an earlier
        // launch; the stored value is overwritten further down, and 0 means no release has been
        // stored yet.
        val installedRelease = prefs.internalPrefs.getInt(prefs.resources.getString(R.string.setting_installedVersion), 0)
        setContentView(R.layout.activity_disp_main)
        coordinatorLayout = findViewById<CoordinatorLayout>(R.id.dashboard)!!
        drawerLayout = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.navigation_view)
        toolbar = findViewById<MaterialToolbar>(R.id.toolbar)!!
        tabLayout = findViewById<TabLayout>(R.id.tabs)!!
        setSupportActionBar(toolbar)
        // Scoped to this activity, so the same view model instance survives configuration changes
        // and the observers below reattach to it.
        viewModel = ViewModelProvider(this)[DashboardViewModel::class.java]
        viewModel.primaryLiveData.observe(this, DashboardObserver(this, 0))
        val fab = findViewById<FloatingActionButton>(R.id.fab)
        if (fab != null) {
            fab.setOnClickListener(DashboardClickListener(this, 1))
            // Starts hidden; later changes to fragmentAttached are passed to an ObserverDispatcher
            // that holds this button.
            fab.hide()
            viewModel.fragmentAttached.observe(this, ObserverDispatcher(fab, 7))
        }
        viewModel.host = SnackbarPresenter(this)
        viewModel.textData.observe(this, DashboardObserver(this, 1))
        viewModel.secondaryData.observe(this, DashboardObserver(this, 2))
        viewModel.summaryData.observe(this, DashboardObserver(this, 3))
        navigationView?.let { it.getHeaderView(0).setOnClickListener(DashboardClickListener(this, 0)) }
        // The navigation setup below runs only if the host fragment is found; navController and
        // appBarConfiguration are lateinit, so every later use of them assumes this branch ran.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
        if (navHostFragment != null) {
            navController = navHostFragment.navController
            // These four destinations are top level: the toolbar shows the drawer icon instead of
            // an Up arrow on them, and onDestinationChanged unlocks the drawer only there.
            appBarConfiguration = with(AppBarConfiguration.Builder(
                R.id.vpfHomeFragment,
                R.id.vpfSyncFragment,
                R.id.vpfPreferencesFragment,
                R.id.vpfLogFragment)) {
                setOpenableLayout(drawerLayout)
                build()
            }
            NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
            NavigationUI.setupWithNavController(navigationView!!, navController)
            // From here on every navigation, including the ones triggered later in this method,
            // calls onDestinationChanged.
            navController.addOnDestinationChangedListener(this)
        }
        progressIndicator = findViewById(R.id.progressIndicator)
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        progressIndicator!!.setVisibilityAfterHide(View.GONE)
        progressIndicator!!.hideAnimationBehavior = LinearProgressIndicator.HIDE_INWARD
        val workManager = WorkManager.getInstance(this)
        // These are unique work names, not tags: the query matches work enqueued under any of
        // these names.
        val workTags = mutableListOf("sync_gdrive", "manualbackup_local", "manualbackup_send", "restore", "importCSV", "exportCSV")
        val workInfo = workManager.getWorkInfosLiveData(WorkQuery.Builder.fromUniqueWorkNames(workTags).build())
        // Prevents a second observer on the same LiveData; each change arrives in onChanged.
        if (!workInfo.hasObservers()) workInfo.observe(this, this)
        val intentFilter = IntentFilter()
        // The action string is built at runtime from n_2.z() plus a fixed suffix, so senders must
        // build the same string.
        intentFilter.addAction("${n_2.z()}.CONTENT_RELOAD")
        val receiver = ContentReloadReceiver(this)
        contentReloadReceiver = receiver
        // Registered on every onCreate, including recreations, and paired with the unregister in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter)
        // Everything below runs only on a fresh start, so a rotation or recreation does not repeat
        // the permission prompt, the entry screens or the job scheduling.
        if (savedInstanceState == null) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 onward; older versions
            // need no request.
            if (Build.VERSION.SDK_INT >= 33) {
                permissionLauncher = this.registerForActivityResult(ActivityResultContracts.RequestPermission(), CallbackDispatcher(this, 11) as ActivityResultCallback<Boolean>)
                // If the permission is already granted or a rationale is due, nothing happens;
                // otherwise the system dialog is launched and its result goes to
                // CallbackDispatcher with 11.
                when {
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) -> { }

                    (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) -> { }

                    else -> { permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS) }
                }
            }
            // shown keeps this to at most one of: the navTo target, an opened file, the changelog,
            // the upgrade sheet or the start screen. Each later step runs only if
            // nothing before it did.
            var shown = false // only show one changelog
            // A missing extra yields -1, and any value other than 12, 10 or 11 falls through with
            // shown still false.
            when (intent.getIntExtra("navTo", -1)) {
                12 -> {
                    shown = true
                    navController.navigate(GlobalNavDirections.actionGlobalVpfWelcomeFragment())
                }
                10 -> {
                    shown = true
                    navController.navigate(GlobalNavDirections.actionGlobalBottomSheetUpgrade())
                }
                11 -> {
                    shown = true
                    navController.navigate(GlobalNavDirections.actionGlobalBottomSheetBackupRestoreError())
                }
            }

            if (!shown) {
                // do we have a VIEW Intent?
                val intent = intent
                // The final characters of the URI string are compared, ignoring case, with the
                // app's file extension; only a match navigates to the restore action, which
                // receives the full URI string.
                if (Intent.ACTION_VIEW == intent.action) {
                    val data = intent.data
                    if (null != data) {
                        val fileExtension = resources.getString(R.string.garlavik_files_extension)
                        val thisExtension = data.toString()
                        if (thisExtension.substring(thisExtension.length - fileExtension.length).equals(fileExtension, ignoreCase = true)) {
                            // yes, we have intent
                            navController.navigate(StartBackupRestoreAction(thisExtension))
                            // don't show release Notes
                            shown = true
                        }
                    }
                }
            }

            if (!shown) {
                // have we been updated?
                val thisRelease = q0_2.u(this)
                // A stored release of 0 means nothing is recorded yet, so no changelog is
                // considered, though the current release is still stored below.
                if (installedRelease > 0) {
                    val currentRelease = q0_2.u(this)
                    var showChangelog = false
                    try {
                        val documentBuilderFactory = DocumentBuilderFactory.newInstance()
                        val documentBuilder = documentBuilderFactory.newDocumentBuilder()
                        val changelogXML = documentBuilder.parse(resources.openRawResource(R.raw.changelog))
                        changelogXML.documentElement.normalize()
                        val news = changelogXML.getElementsByTagName("entry")
                        // at most 5 matching entries are checked
                        var matchingEntries = 0
                        var i = 0
                        // Example: stored 40, current 42, entries 42, 41 and 40 in that order; 42
                        // and 41 match, and the first matching entry with show set to true ends
                        // the scan with showChangelog true. At most five matches are examined.
                        while (i < news.length && matchingEntries < 5) {
                            val nNode = news.item(i)
                            if (nNode.nodeType == Node.ELEMENT_NODE) {
                                val eElement = nNode as Element
                                // A non-numeric release attribute throws here; the catch below
                                // then ends the scan, and because showChangelog is set only just
                                // before break, no changelog is shown.
                                val releaseNotesRelease = eElement.getAttribute("release").toInt()
                                // toBoolean gives true only for the text true, in any letter case.
                                val showEntry = eElement.getAttribute("show").toBoolean()
                                if (releaseNotesRelease <= currentRelease && (releaseNotesRelease > installedRelease || installedRelease == 0)) {
                                    matchingEntries++
                                    if (showEntry) {
                                        showChangelog = true
                                        break
                                    }
                                }
                            }
                            i++
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (showChangelog) {
                        // Shown through the fragment manager rather than the nav controller, so it
                        // does not appear as a navigation destination.
                        ChangelogSheetFragment().apply {
                            arguments = Bundle().apply {
                                putInt("updatedFromRelease", installedRelease)
                            }
                        }.show(supportFragmentManager, "changelog")
                        shown = true
                    }
                }
                // set current installed version for next run
                val editor = prefs.internalPrefs.edit()
                editor.putInt(prefs.resources.getString(R.string.setting_installedVersion), thisRelease)
                editor.apply()
            }
            // Show only one: Changelog or upgrade Info
            if (!shown) {
                // Either fitness check is enough to show the upgrade sheet.
                if (isFitnessCapable(PreferenceStore.getInstance(this)) || isFitnessEnabled(this, PreferenceStore.getInstance(this))) {
                        UpgradeSheetFragment().show(supportFragmentManager, "backuperrorinfo")
                        shown = true
                }
            }
            if (!shown) {
                // check the start screen setting
                val preferences = prefs.defaultPrefs
                val res = prefs.resources
                val key = res.getString(R.string.restore_status)
                val default = res.getString(R.string.restore_ok)
                val backupStatus = preferences.getString(key, default)
                // Only the "dashboard" value triggers this; a missing key falls back to
                // the default, the vehicle list.
                if (backupStatus.equals(resources.getString(R.string.restore_error))) {
                    // load the most recently logged entry asynchronously; its vehicle is opened
                    // (ResultDispatcher kind 12 navigates with OpenVehicleAction)
                    val database = viewModel.repository.database
                    val vveDao = database.getVehicleVersionDao()
                    // There are no bind arguments, hence 0; each vve row is ranked by the highest
                    // l10 in vle for its _vid, and LIMIT 1 keeps only the top row.
                    val query = RoomSQLiteQuery.acquire(
                        "SELECT _vid,v20,v21,_displayName,v1 \n                        FROM vve \n                        ORDER BY (SELECT l10 FROM vle WHERE vid=vve._vid ORDER BY l10 DESC) DESC \n                        LIMIT 1",
                        0
                    )
                    // The same signal goes to both the callable and the future, so cancelling the
                    // future can also cancel the running query.
                    val cancellationSignal = createCancellationSignal()
                    val queryCallable = QueryCallable(vveDao, query, cancellationSignal, 2)
                    val future = GuavaRoom.createListenableFuture(vveDao.database, false, queryCallable, query, true, cancellationSignal)
                    val resultListener = ResultDispatcher(this, 12)
                    // The result listener navigates, so it runs on the main thread.
                    future.addListener(TaskRunnable(0, future, resultListener), ContextCompat.getMainExecutor(this))
                }
            }
            // Background jobs are enqueued, scheduled or cancelled here only on a fresh start,
            // never on recreation.
            NotificationScheduler.enqueueNotificationRefresh(this, false)
            ShortcutScheduler.enqueueShortcutRefresh(this, false)
            BackupScheduler.scheduleAutoBackup(this, null)
            SyncScheduler.cancelSync(this)
        }
    }

    /**
     * Receives the WorkInfo list for the six unique work names. For example, states ENQUEUED and
     * RUNNING show the bar, while ENQUEUED and SUCCEEDED hide it; a null or empty list leaves the
     * bar as it is.
     */
    override fun onChanged(o: Any?) {
        if (progressIndicator != null) {
            @Suppress("UNCHECKED_CAST")
            (o as List<WorkInfo>?)?.apply{
                var isLoading = false
                if (this.isNotEmpty()) {
                    for (workInfo in this) {
                        val state = workInfo.state
                        if (state == WorkInfo.State.RUNNING) {
                            isLoading = true
                            break
                        }
                    }
                    if (isLoading)
                        progressIndicator?.show()
                    else
                        progressIndicator?.hide()
                }
            }
        }
    }

    /**
     * Runs after each navigation. The label is posted as the title on all destinations except
     * welcome and the two race screens, secondaryData is cleared everywhere except the race
     * screen, and the tabs plus a scrolling, snapping toolbar appear only on the race list.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination.id != R.id.vpfWelcomeFragment &&
            destination.id != R.id.vpfRaceFragment &&
            destination.id != R.id.vpfRaceListsFragment) {
            viewModel.postText(destination.label)
        }
        if (destination.id != R.id.vpfRaceFragment) viewModel.secondaryData.value = null
        val showCount = (destination.id == R.id.vpfRaceListsFragment)
        // set layout scrolling
        val params = tabLayout.layoutParams as AppBarLayout.LayoutParams
        // The tab scroll behavior depends only on orientation, not on the destination.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> params.scrollFlags = 0 // don't scroll
            else -> params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or // scroll in other direction
                                         AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP or // snap to top/bottom
                                         AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS // show on return
        }
        // smoothly adjust layout height delayed
        with(coordinatorLayout) {
            // A fresh LayoutTransition with CHANGING enabled animates the height change caused by
            // toggling the tabs; RunnableTask with 16 then runs 900 ms later on the main thread.
            layoutTransition = LayoutTransition()
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            tabLayout.visibility = if (showCount) View.VISIBLE else View.GONE
            Handler(Looper.getMainLooper()).postDelayed(RunnableTask(this@DashboardActivity, 16),900)
        }

        val layoutParams = toolbar.layoutParams as AppBarLayout.LayoutParams
        if (showCount) {
            layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                                       AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                       AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        } else {
            layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        }
        // The drawer can be opened only on the four top-level destinations; everywhere else it is
        // locked closed.
        val lock = !(appBarConfiguration.topLevelDestinations.contains(destination.id))
        drawerLayout!!.setDrawerLockMode(if (lock) { DrawerLayout.LOCK_MODE_LOCKED_CLOSED } else  { DrawerLayout.LOCK_MODE_UNLOCKED })
    }

    /**
     * Recreates the race list screen by popping back to home, keeping home on the stack, and then
     * navigating to the race list again with the previous entry's arguments. Any other current
     * destination is left alone.
     */
    fun reloadCurrentDestination() {
        val reloadView = navController.currentBackStackEntry
        if (reloadView?.destination?.id == R.id.vpfRaceListsFragment) {
            navController.popBackStack(R.id.vpfHomeFragment, false)
            navController.navigate(R.id.vpfRaceListsFragment, reloadView.arguments)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = this.navController
        // Builds a configuration with the same four top-level ids and drawer as
        // appBarConfiguration; navigateUp opens the drawer on those destinations and goes up
        // elsewhere.
        return NavigationUI.navigateUp(navController, with(AppBarConfiguration.Builder(
            R.id.vpfHomeFragment,
            R.id.vpfSyncFragment,
            R.id.vpfPreferencesFragment,
            R.id.vpfLogFragment)) {
            setOpenableLayout(drawerLayout)
            build()
        })
    }

    /**
     * Back first closes an open start-side drawer, and the default back handling runs only when
     * the drawer is closed.
     */
    override fun onBackPressed() {
        if (drawerLayout?.isDrawerOpen(GravityCompat.START) == true) drawerLayout!!.closeDrawer(GravityCompat.START)
        else super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Closing on pause means the drawer is shut when the user returns.
        drawerLayout?.closeDrawers()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy and then cleared, so LocalBroadcastManager keeps no
        // reference to this activity.
        contentReloadReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        contentReloadReceiver = null
        super.onDestroy()
    }

    companion object {
        const val NO_NAV_TARGET = 0
    }
}
