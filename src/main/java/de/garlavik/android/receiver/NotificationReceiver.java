/*
 * Dispatches each broadcast by its action. After boot it queues a notification refresh. Snooze and
 * done submit a reminder task to the database thread pool and cancel that reminder's notification.
 * Show runs an asynchronous Room query whose result reaches NotificationPoster through a
 * CallbackAdapter. The sync and backup actions post or cancel error notifications under the fixed
 * ids -1, -2 and -3, while a reminder's notification id is its reminder id cast to int.
 */
package de.garlavik.android.receiver;

import app.ui.listeners.TaskRunnable;

import app.jobs.NotificationScheduler;

import repository.ActionRunnable;
import app.repository.DatabaseProvider;

import app.database.query.LogbookQueryTask;
import app.database.query.ReminderDao;
import app.database.query.CallbackAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CancellationSignal;

import androidx.core.app.NotificationManagerCompat;
import androidx.room.RoomSQLiteQuery;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;

import com.google.android.gms.internal.auth.n_2;
import com.google.common.util.concurrent.ListenableFuture;

import de.garlavik.android.GarlavikApplication;
import de.garlavik.android.data.room.database.GarlavikDatabase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import notification.NotificationPoster;

/**
 * Handles reminder notification actions (show, snooze, done),
 * reschedules notifications after boot and dismisses
 * sync and backup error notifications.
 */
public class NotificationReceiver extends BroadcastReceiver {

	/**
	 * Each name is n_2.z() plus a fixed suffix. onReceive matches actions with equals, so senders
	 * must build their intents from these constants to be handled.
	 */
	public static final String
			NOTIFICATION_GROUP = n_2.z().concat(".NOTIFICATION.GROUP"),
			ACTION_REMINDER_SHOW = n_2.z().concat(".action.reminder.show"),
			ACTION_REMINDER_SNOOZE = n_2.z().concat(".action.reminder.snozze"),
			ACTION_REMINDER_DONE = n_2.z().concat(".action.reminder.done"),
			EXTRA_REMINDER_ID = n_2.z().concat(".extra.reminder.id"),
			EXTRA_REMINDER_NOTIFICATION = n_2.z().concat(".extra.reminder.notification"),
			NOTIFICATION_REMINDER_CHANNEL = n_2.z().concat(".NOTIFICATION.REMINDER.CHANNEL"),
			NOTIFICATION_REMINDER_GROUP = n_2.z().concat(".NOTIFICATION.REMINDER.GROUP"),
			DATAMGMT_GROUP = n_2.z().concat(".DATAMGMT.GROUP"),
			ACTION_SYNC_ERROR_SHOW = n_2.z().concat(".action.sync.error.show"),
			ACTION_SYNC_ERROR_CANCEL = n_2.z().concat(".action.sync.error.cancel"),
			EXTRA_SYNC_ERROR_MESSAGE = n_2.z().concat(".extra.sync.error.message"),
			ACTION_BACKUP_ERROR_SHOW = n_2.z().concat(".action.backup.error.show"),
			ACTION_BACKUP_ERROR_CANCEL = n_2.z().concat(".action.backup.error.cancel"),
			EXTRA_BACKUP_ERROR_TYPE = n_2.z().concat(".extra.backup.error.type"),
			EXTRA_BACKUP_ERROR_MESSAGE = n_2.z().concat(".extra.backup.error.message"),
			DATAMGMT_BACKUP_ERROR_CHANNEL = n_2.z().concat(".DATAMGMT.BACKUP.ERROR.CHANNEL"),
			DATAMGMT_SYNC_ERROR_CHANNEL = n_2.z().concat(".DATAMGMT.SYNC.ERROR.CHANNEL");

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Throws ClassCastException unless the application context is a GarlavikApplication.
		final DatabaseProvider provider = DatabaseProvider.getInstance((GarlavikApplication) context.getApplicationContext());
		final NotificationManagerCompat manager = NotificationManagerCompat.from(context);
		final String action = intent.getAction();
		// A missing extra yields 0. The cast to int for the notification id keeps only the low 32
		// bits, so only ids within int range map to the same number.
		final long id = intent.getLongExtra(EXTRA_REMINDER_ID, 0L);

		if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
			NotificationScheduler.enqueueNotificationRefresh(context, true);
		} else if (ACTION_REMINDER_SNOOZE.equals(action)) {
			// The snooze target is now plus 24 hours: on a day without a clock change, a tap at
			// 08:15 gives a snoozedTo of 08:15 the next day.
			final Calendar hoursLater = Calendar.getInstance();
			hoursLater.setTimeInMillis(System.currentTimeMillis());
			hoursLater.add(Calendar.HOUR_OF_DAY, 24);
			final Date snoozedTo = hoursLater.getTime();
			// The write is only queued, and the notification is cancelled at once without waiting
			// for the task on the pool.
			provider.database.threadPool.submit(new ActionRunnable(provider, id, snoozedTo));
			manager.cancel((int) id);
		} else if (ACTION_REMINDER_DONE.equals(action)) {
			// TaskRunnable receives a list, so the single id is wrapped in a one-element list.
			final List<Long> ids = new ArrayList<>();
			ids.add(id);
			provider.database.threadPool.submit(new TaskRunnable(11, provider, ids));
			manager.cancel((int) id);
		} else if (ACTION_REMINDER_SHOW.equals(action)) {
			final NotificationPoster poster = new NotificationPoster(this, id, context, manager);
			final GarlavikDatabase database = provider.database;
			final ReminderDao reminderDao = database.getReminderDao();
			// Loads the active reminder with the given id and posts its notification
			final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `_rid`, `vid`, `r10`, `r11`, `r12`, `r21`, `r20`, `r30`, `_displayName`, `v40`, `cv3`, `c10` FROM (SELECT * \n            FROM vre \n                LEFT JOIN vve ON _vid=vid \n                LEFT JOIN vca ON _cid=cid \n            WHERE r20=0 AND r12=1 AND _rid=?)",
					1);
			// Fills the only ? placeholder, since Room bind indices start at 1. A reminder that
			// fails the r20=0 AND r12=1 filter yields no row.
			query.bindLong(1, id);
			// The same signal goes to the query task and to the future, so cancelling the future
			// can abort the running query.
			final CancellationSignal signal = DBUtil.createCancellationSignal();
			final LogbookQueryTask queryTask = new LogbookQueryTask(reminderDao, query, signal, 1);
			// false runs the call outside a transaction. true lets Room release the acquired query
			// once it finishes, so query must not be used afterwards.
			final ListenableFuture<?> future = GuavaRoom.createListenableFuture(reminderDao.database, false, queryTask, query, true, signal);
			final CallbackAdapter callback = new CallbackAdapter(poster, 21);
			final Executor queryExecutor = database.getQueryExecutor();
			// The listener runs on the database query executor once the future completes.
			future.addListener(new app.task.TaskRunnable(0, future, callback), queryExecutor);
		} else if (ACTION_SYNC_ERROR_SHOW.equals(action)) {
			showDataError(context, manager, DATAMGMT_SYNC_ERROR_CHANNEL, -3, intent.getStringExtra(EXTRA_SYNC_ERROR_MESSAGE));
		} else if (ACTION_BACKUP_ERROR_SHOW.equals(action)) {
			// Backup type 1 maps to id -1. Any other type, including a missing extra read as -1,
			// maps to -2; for example, type 2 gives -2.
			showDataError(context, manager, DATAMGMT_BACKUP_ERROR_CHANNEL, intent.getIntExtra(EXTRA_BACKUP_ERROR_TYPE, -1) == 1 ? -1 : -2,
					intent.getStringExtra(EXTRA_BACKUP_ERROR_MESSAGE));
		} else if (ACTION_SYNC_ERROR_CANCEL.equals(action)) {
			manager.cancel(-3);
		} else if (ACTION_BACKUP_ERROR_CANCEL.equals(action)) {
			// Repeats the show branch's mapping, so the cancel targets the same id that show
			// posted.
			manager.cancel(intent.getIntExtra(EXTRA_BACKUP_ERROR_TYPE, -1) == 1 ? -1 : -2);
		}
	}

	/** Posts a backup or sync error under its fixed id; a tap opens the app. */
	private static void showDataError(Context context, NotificationManagerCompat manager, String channel, int notificationId, String message) {
		// Notification channels exist only from API 26. Creating the channel before each post is
		// allowed, because Android keeps one channel per id.
		if (android.os.Build.VERSION.SDK_INT >= 26) {
			android.app.NotificationManager system = context.getSystemService(android.app.NotificationManager.class);
			system.createNotificationChannel(new android.app.NotificationChannel(channel,
					context.getString(de.garlavik.android.R.string.dialog_title_error_details), android.app.NotificationManager.IMPORTANCE_DEFAULT));
		}
		// Null when the package has no launch intent; the notification is then posted without a
		// tap action.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, channel)
				.setSmallIcon(de.garlavik.android.R.drawable.ic_notification_data_error)
				.setContentTitle(context.getString(de.garlavik.android.R.string.dialog_title_error_details))
				.setContentText(message)
				.setStyle(new androidx.core.app.NotificationCompat.BigTextStyle().bigText(message))
				.setGroup(DATAMGMT_GROUP)
				.setAutoCancel(true);
		if (launch != null) {
			// The notification id doubles as the request code, which keeps the sync and backup
			// PendingIntents distinct even though both wrap the same launch intent.
			builder.setContentIntent(android.app.PendingIntent.getActivity(context, notificationId, launch, android.app.PendingIntent.FLAG_IMMUTABLE));
		}
		try {
			manager.notify(notificationId, builder.build());
		} catch (SecurityException e) {
			// without the notification permission the error stays on the backup and sync screens
		}
	}
}
