/*
 * Sets up process-wide state before any activity starts. It installs itself as the default
 * uncaught exception handler, initializes date formatting, the cache directory and the backup
 * repository, and applies the night mode chosen in preferences. It reads the release stored by the
 * dashboard and schedules extra repository work when that value is 35 or lower, or when it differs
 * from the running release. A general preload always runs on a separate single thread.
 */
package de.garlavik.android

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.repository.BackupManager
import app.repository.RepositoryLocator
import app.settings.PreferenceStore
import app.ui.listeners.RunnableTask
import com.google.android.gms.internal.play_billing.q0_2
import datetime.DateFormatter
import storage.FileStorageManager
import java.io.File
import java.lang.Thread.UncaughtExceptionHandler
import java.util.concurrent.Executors

@Suppress("unused")
class GarlavikApplication : Application(), UncaughtExceptionHandler {

    var defaultExceptionHandler: UncaughtExceptionHandler? = null
    lateinit var appDataRepository: BackupManager

    override fun onCreate() {
        super.onCreate()
        // Kept so that uncaughtException can pass the crash on after writing its log.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        DateFormatter.initialize(3)
        q0_2.v(this)
        // set cache
        q0_2.n(FileStorageManager.getInstance(this).cacheDir as File, true)
        // access the data repo
        appDataRepository = BackupManager.getInstance(this)
        val prefs = PreferenceStore.getInstance(this)
        val thisInstalledRelease = prefs.internalPrefs.getInt(prefs.resources.getString(R.string.setting_installedVersion), 0)
        // set theme
        val appPrefs = PreferenceStore.getInstance(applicationContext)
        val dayModeKey = appPrefs.resources.getString(R.string.setting_DayMode)
        val dayModeDefault = appPrefs.resources.getString(R.string.darkmode_auto)
        // Unknown or missing values fall to the else branch and follow the system setting.
        when (appPrefs.defaultPrefs.getString(dayModeKey, dayModeDefault).toString()) {
            resources.getString(R.string.darkmode_on) ->
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            resources.getString(R.string.darkmode_off) ->
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            else ->
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        val release = q0_2.u(this)
        // This is also true when nothing is stored yet, since the stored value is then 0.
        if (thisInstalledRelease<=35) {
            appDataRepository.loadVirtualVersionsAsync()
        }
        // preload data on background thread
        Executors.newSingleThreadExecutor().submit(RunnableTask(appDataRepository, 17))
        if (release != thisInstalledRelease) {
            val repository = RepositoryLocator.getOrderRepository(this)
            repository.executors.background.submit(RunnableTask(repository, 18))
        }
    }

    /**
     * Writes the stack trace to the dump log file and ignores any failure while doing so; the
     * finally block always forwards to the previous handler, if one was set.
     */
    override fun uncaughtException(thread: Thread, exception: Throwable) {
        try {
            val context = applicationContext
            val stackTrace = q0_2.K(exception)
            FileStorageManager.getInstance(context)
            q0_2.T(
                stackTrace,
                FileStorageManager.getDumpLogFile(context),
                false
            )
        } catch (ignore: Exception) {
        } finally {
            defaultExceptionHandler?.uncaughtException(thread, exception)
        }
    }
}
