/*
 * Rebuilds the app's notification channels, then re-arms one alarm per reminder and clears
 * reminder notifications that should not be showing. On API 26 and above it creates two channel
 * groups and the reminder channel, and removes a legacy channel and two data-management error
 * channels. It then loads every reminder row through a raw Room query into CatalogDraft objects
 * and computes each reminder's due time. Reminders with a time get an RTC alarm that broadcasts
 * ACTION_REMINDER_SHOW to NotificationReceiver, and due ones are collected so a final sweep over
 * active notifications can cancel the rest.
 */
package de.garlavik.android.work;

import app.repository.DatabaseProvider;

import app.database.query.ReminderDao;

import app.data.convert.Converters;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import compat.NotificationChannelHelper;

import de.garlavik.android.GarlavikApplication;
import de.garlavik.android.R;
import de.garlavik.android.receiver.NotificationReceiver;

import java.util.ArrayList;
import java.util.List;

import app.catalog.store.CatalogDraft;

public class NotificationWorker extends Worker {
    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    @NonNull
    public Result doWork() {
        Context context = getApplicationContext();

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // The legacy channel is deleted only when it exists, so repeated runs are
                // harmless.
                if (NotificationChannelHelper.getLegacyChannel(notificationManager) != null) {
                    NotificationChannelHelper.deleteLegacyChannel(notificationManager);
                }
                NotificationChannelHelper.prepareChannelGroup();
                String group_name = context.getResources().getString(R.string.notify_maintenance_group);
                notificationManager.createNotificationChannelGroup(NotificationChannelHelper.newChannelGroup(
                    NotificationReceiver.NOTIFICATION_GROUP, group_name));
                String channelId = NotificationReceiver.NOTIFICATION_REMINDER_CHANNEL;
                // An existing reminder channel is fetched and updated in place; a new one is built
                // only when none is registered.
                NotificationChannel mChannel = notificationManager.getNotificationChannel(channelId);
                if (mChannel == null) {
                    NotificationChannelHelper.prepareChannel();
                    mChannel = NotificationChannelHelper.newChannel(channelId,
                                context.getString(R.string.notify_maintenance_channel));
                }
                mChannel.setName(context.getString(R.string.notify_maintenance_channel));
                mChannel.setGroup(NotificationReceiver.NOTIFICATION_GROUP);
                NotificationChannelHelper.configureChannel(mChannel);
                NotificationChannelHelper.configureChannelExtras(mChannel);
                notificationManager.createNotificationChannel(mChannel);

                NotificationChannelHelper.prepareChannelGroup();
                String datamgmt_group_name = context.getResources().getString(R.string.notify_data_mgmt_group);
                notificationManager.createNotificationChannelGroup(
                    NotificationChannelHelper.newChannelGroup(NotificationReceiver.DATAMGMT_GROUP, datamgmt_group_name));
                // Both error channels are deleted on every run, while their group is still
                // created.
                notificationManager.deleteNotificationChannel(NotificationReceiver.DATAMGMT_BACKUP_ERROR_CHANNEL);
                notificationManager.deleteNotificationChannel(NotificationReceiver.DATAMGMT_SYNC_ERROR_CHANNEL);
            }
        }

        // May be null; alarms are skipped in that case.
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        ReminderDao reminderDao = DatabaseProvider.getInstance((GarlavikApplication)context.getApplicationContext()).database.getReminderDao();
        // The cursor is read by position below, so the select list order must stay as is:
        // r12 (index 4, show notification), r21 (index 5, snoozed until), r20 (index 6, done).
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `_rid`, `vid`, `r10`, `r11`, `r12`, `r21`, `r20`, `r30`, `_displayName`, `v40`, `cv3`, `c10` FROM (SELECT * \n                    FROM vre \n                        LEFT JOIN vve ON _vid=vid \n                        LEFT JOIN vca ON _cid=cid)",
                0);
        RoomDatabase db = reminderDao.database;
        // Room's guard against running this blocking query inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        StatusBarNotification[] activeNotifications = null;
        Cursor cursor = DBUtil.query(db, query, false, null);
        List<CatalogDraft> items;
        try {
            // The row count is only the list's starting capacity.
            items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CatalogDraft item = new CatalogDraft();
                item.id = cursor.getLong(0);
                // the vehicle id column is read but not kept
                cursor.getLong(1);
                // isNull is checked first so a NULL column reaches the converter as null instead
                // of being read as a number.
                item.createdAt = Converters.toDate(cursor.isNull(2) ? null : Long.valueOf(cursor.getLong(2)));
                item.amount = Converters.toBigDecimal(cursor.isNull(3) ? null : Double.valueOf(cursor.getDouble(3)));
                item.hidden = cursor.getInt(4) != 0;
                item.expiresAt = Converters.toDate(cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5)));
                item.archived = cursor.getInt(6) != 0;
                item.sku = cursor.isNull(7) ? null : cursor.getString(7);
                item.title = cursor.isNull(8) ? null : cursor.getString(8);
                item.description = cursor.isNull(9) ? null : cursor.getString(9);
                item.price = Converters.toBigDecimal(cursor.isNull(10) ? null : Double.valueOf(cursor.getDouble(10)));
                item.currency = cursor.isNull(11) ? null : cursor.getString(11);
                items.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }

        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getActiveNotifications needs API 23; below that activeNotifications stays null, and the
        // loop below then cancels notifications one reminder at a time instead of in the final
        // sweep.
        if (Build.VERSION.SDK_INT >= 23) {
            activeNotifications = nm.getActiveNotifications();
        }
        if (activeNotifications != null) {
            for (int i = 0, n = activeNotifications.length; i < n; i++) {
                StatusBarNotification statusNotify = activeNotifications[i];
                statusNotify.getId();
            }
        }

        // Ids of reminders whose time is now or earlier; the final sweep keeps their
        // notifications.
        List<Integer> scheduledNotifs = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        for (CatalogDraft reminder : items) {
            if (nm != null) {
                // Only reminders not marked done (column r20) and with the show-notification flag
                // (column r12) are scheduled; all others take the else branch.
                if (!reminder.archived && reminder.hidden) {
                    // The base time is the r10 date in milliseconds, or 0 when it is NULL, which
                    // means no alarm.
                    long t = (reminder.createdAt != null ? reminder.createdAt.getTime() : 0);
                    // a reached value threshold makes the reminder due immediately
                    if (reminder.amount != null && reminder.price != null && reminder.amount.compareTo(reminder.price) <= 0) {
                        t = currentTimeMillis;
                    }
                    // A due reminder is pushed to its snooze time when that is later. Example: t
                    // is now minus 1h and snoozed until now plus 2h, so t becomes now plus 2h and
                    // the reminder is no longer due. With t 0 and a snooze time set, t becomes the
                    // snooze time.
                    if (t <= currentTimeMillis && reminder.expiresAt != null) {
                        t = Math.max(reminder.expiresAt.getTime(), t);
                    }
                    Intent intent = new Intent(context, NotificationReceiver.class);
                    intent.setPackage(context.getPackageName());
                    intent.setAction(NotificationReceiver.ACTION_REMINDER_SHOW);
                    intent.putExtra(NotificationReceiver.EXTRA_REMINDER_ID, reminder.id);
                    // FLAG_UPDATE_CURRENT lets an existing PendingIntent for the same reminder
                    // take the new extras; FLAG_IMMUTABLE is added where API 23 allows it.
                    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
                    if (Build.VERSION.SDK_INT >= 23) {
                        flags |= PendingIntent.FLAG_IMMUTABLE;
                    }
                    // The reminder id is the request code, so each reminder has one PendingIntent
                    // and a new set() replaces its earlier alarm.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                            (int)reminder.id, intent, flags);
                    // Below API 23, a reminder without a time or not yet due loses its
                    // notification here.
                    if (activeNotifications == null && (t == 0 || t > currentTimeMillis)) {
                        nm.cancel((int)reminder.id);
                    }
                    if (t != 0 && alarmManager != null) {
                        // A time already past makes AlarmManager fire at once; RTC does not wake
                        // the device.
                        alarmManager.set(AlarmManager.RTC, t, pendingIntent);
                        if (t <= currentTimeMillis) {
                            scheduledNotifs.add((int)reminder.id);
                        }
                    }
                } else {
                    if (activeNotifications == null) {
                        nm.cancel((int)reminder.id);
                    }
                }
            }
        }
        // Cancels every non-zero-id notification with no group key or with the reminder group in
        // its key, unless its reminder is due now. Id 0 is spared and is cancelled only when no
        // reminder is due.
        if (Build.VERSION.SDK_INT >= 23 && activeNotifications != null) {
            for (int i = 0, n = activeNotifications.length; i < n; i++) {
                StatusBarNotification m = activeNotifications[i];
                if (m.getId() != 0 && (m.getGroupKey()==null || m.getGroupKey().contains(NotificationReceiver.NOTIFICATION_REMINDER_GROUP)) &&
                        !scheduledNotifs.contains(m.getId())) {
                    nm.cancel(m.getId());
                    m.getId();
                }
            }
            if (scheduledNotifs.size() == 0) {
                nm.cancel(0);
            }
        }
        return Result.success();
    }
}
