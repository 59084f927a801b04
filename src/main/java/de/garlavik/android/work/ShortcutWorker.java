/*
 * Publishes or removes the app's dynamic launcher shortcuts on API 25 and above. It counts the
 * rows of table vve with a raw Room query. With none it removes all dynamic shortcuts. Otherwise
 * it builds four shortcuts whose intents, limited to this app's package, ask to insert a logbook
 * entry (catTypeId 1, 0 or 2) or a reminder, and passes them to ShortcutFactory to publish.
 */
package de.garlavik.android.work;

import app.jobs.ShortcutFactory;

import contracts.IntentActions;
import contracts.LogbookContract;
import contracts.ReminderContract;

import app.repository.DatabaseProvider;

import app.database.query.VehicleVersionDao;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import de.garlavik.android.GarlavikApplication;
import de.garlavik.android.R;

import java.util.Arrays;

import app.jobs.ApiCompat;

public class ShortcutWorker extends Worker {
    public ShortcutWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    @NonNull
    public Result doWork() {
        Context context = getApplicationContext();
        // ShortcutManager exists only from API 25; below it the worker does nothing and still
        // reports success.
        if (Build.VERSION.SDK_INT >= 25) {
            GarlavikApplication application = (GarlavikApplication)context.getApplicationContext();
            VehicleVersionDao vehicleVersionDao = DatabaseProvider.getInstance(application).database.getVehicleVersionDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM vve", 0);
            RoomDatabase db = vehicleVersionDao.database;
            db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(db, query, false, null);
            int count;
            try {
                // An empty result, where moveToFirst fails, counts as zero rows.
                count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
                query.release();
            }

            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (count == 0) {
                // No vve rows means no shortcuts at all, not a reduced set.
                shortcutManager.removeAllDynamicShortcuts();
            } else {
                Intent fillupIntent = new Intent(IntentActions.insertAction, LogbookContract.contentUri);
                // setPackage keeps the intent from resolving to other apps' handlers for the same
                // action and URI.
                fillupIntent.setPackage(context.getPackageName());
                // catTypeId chooses the kind of logbook entry; the three logbook shortcuts differ
                // only in this value (1, 0, 2), their label and their icon.
                fillupIntent.putExtra("catTypeId", 1);
                ShortcutInfo fillupShortcut = ShortcutFactory.newFillUpShortcut(context)
                    .setShortLabel(context.getResources().getString(R.string.fillupAdd))
                    .setLongLabel(context.getResources().getString(R.string.fillupAdd))
                    .setIcon(ApiCompat.createPauseIcon(context))
                    .setIntent(fillupIntent)
                    .build();

                Intent expenseIntent = new Intent(IntentActions.insertAction, LogbookContract.contentUri);
                expenseIntent.setPackage(context.getPackageName());
                expenseIntent.putExtra("catTypeId", 0);
                ShortcutInfo expenseShortcut = ShortcutFactory.newLogbookEntryShortcut(context)
                    .setShortLabel(context.getResources().getString(R.string.logbook_item_add))
                    .setLongLabel(context.getResources().getString(R.string.logbook_item_add))
                    .setIcon(ApiCompat.createDefaultIcon(context))
                    .setIntent(expenseIntent)
                    .build();

                Intent tripIntent = new Intent(IntentActions.insertAction, LogbookContract.contentUri);
                tripIntent.setPackage(context.getPackageName());
                tripIntent.putExtra("catTypeId", 2);
                ShortcutInfo tripShortcut = ShortcutFactory.newTripShortcut(context)
                    .setShortLabel(context.getResources().getString(R.string.tripAdd))
                    .setLongLabel(context.getResources().getString(R.string.tripAdd))
                    .setIcon(ApiCompat.createStartIcon(context))
                    .setIntent(tripIntent)
                    .build();

                // The reminder shortcut targets the reminder content URI and carries no catTypeId.
                Intent intentRemind = new Intent(IntentActions.insertAction, ReminderContract.contentUri);
                intentRemind.setPackage(context.getPackageName());
                ShortcutInfo shortcutRemind = ShortcutFactory.newReminderShortcut(context)
                    .setShortLabel(context.getResources().getString(R.string.reminderAdd))
                    .setLongLabel(context.getResources().getString(R.string.reminderAdd))
                    .setIcon(ApiCompat.createStopIcon(context))
                    .setIntent(intentRemind)
                    .build();

                // All four shortcuts go to ShortcutFactory in a single list.
                ShortcutFactory.publishDynamicShortcuts(shortcutManager, Arrays.asList(
                    fillupShortcut, expenseShortcut, tripShortcut, shortcutRemind));
            }
        }
        return Result.success();
    }
}
