/*
 * Builds and posts a reminder notification for one catalog draft. The notification opens the
 * reminder's content URI for editing and offers two broadcast actions, done and snooze, handled by
 * NotificationReceiver. The draft's title becomes the title, and a localized label plus its
 * currency becomes the text. An optional image loaded from its description is cropped to a circle
 * for the large icon. Posting is skipped unless the POST_NOTIFICATIONS check passes, or when a
 * notification with the same title and text is already showing under the same id; after posting, a
 * group summary is also posted on API 24 and up.
 */
package notification;

import de.garlavik.android.R;
import app.catalog.store.CatalogDraft;

import contracts.IntentActions;
import contracts.ReminderContract;

import de.garlavik.android.receiver.NotificationReceiver;

import app.cache.AppUtils;

import text.StringJoiner;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class NotificationPoster {

    public final NotificationReceiver receiver;
    /**
     * Reminder row id: appended to the content URI, put as an extra in both broadcasts, and cast
     * to int as the notification id and broadcast request code.
     */
    public final long notificationId;
    public final Context context;
    public final NotificationManagerCompat manager;

    public NotificationPoster(NotificationReceiver notificationReceiver, long notificationId, Context context, NotificationManagerCompat notificationManagerCompat) {
        this.receiver = notificationReceiver;
        this.notificationId = notificationId;
        this.context = context;
        this.manager = notificationManagerCompat;
    }

    /**
     * Casts the argument to CatalogDraft, so any other type throws ClassCastException; null
     * returns without posting anything.
     */
    public final void show(Object obj) {
        long id;

        CatalogDraft draft = (CatalogDraft) obj;
        if (draft == null) {
            return;
        }
        Context context = this.context;
        Intent contentIntent = new Intent(IntentActions.editAction, ContentUris.withAppendedId(ReminderContract.contentUri, id = this.notificationId));
        contentIntent.setPackage(context.getPackageName());
        contentIntent.putExtra(NotificationReceiver.EXTRA_REMINDER_NOTIFICATION, true);
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(NotificationReceiver.ACTION_REMINDER_SNOOZE);
        intent.putExtra(NotificationReceiver.EXTRA_REMINDER_ID, id);
        intent.setPackage(context.getPackageName());
        // The narrowing cast keeps the low 32 bits, so ids up to Integer.MAX_VALUE pass unchanged
        // while larger ones wrap; the same int is used for the active-notification lookup and for
        // notify.
        int i = (int) id;
        PendingIntent broadcast = PendingIntent.getBroadcast(context, i, intent, Build.VERSION.SDK_INT >= 23 ? 201326592 : 134217728);
        Intent intent2 = new Intent(context, NotificationReceiver.class);
        intent2.setPackage(context.getPackageName());
        intent2.setAction(NotificationReceiver.ACTION_REMINDER_DONE);
        intent2.putExtra(NotificationReceiver.EXTRA_REMINDER_ID, id);
        // Both broadcasts share request code i but differ in action, so PendingIntent matching
        // keeps them as two separate intents rather than one replacing the other.
        PendingIntent broadcast2 = PendingIntent.getBroadcast(context, i, intent2, Build.VERSION.SDK_INT >= 23 ? 201326592 : 134217728);

        String channel = NotificationReceiver.NOTIFICATION_REMINDER_CHANNEL;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel);

        // The text line is the localized label, a colon and the draft's currency; the expanded big
        // text appends the SKU on a new line only when it is non-empty.
        String priceStr = context.getResources().getString(R.string.notify_reminder_label) + ": "  + draft.currency;
        int applyDimension = (int) TypedValue.applyDimension(1, 64.0f, context.getResources().getDisplayMetrics());
        // A size of 64 scaled by the display metrics is passed as both dimensions; a null bitmap
        // from the loader leaves the large icon null.
        Bitmap thumbnail = AppUtils.getBitmapOfContentUri(context, applyDimension, draft.description, applyDimension);
        // The content intent uses request code 0 for every reminder; its content URI, which
        // carries the id, is what keeps them apart.
        NotificationCompat.Builder contentBuilder = builder.setGroup(NotificationReceiver.NOTIFICATION_REMINDER_GROUP).setContentTitle(draft.title).setContentText(priceStr).setColor(ResourcesCompat.getColor(context.getResources(), R.color.reminder_notification, context.getTheme())).setSmallIcon(R.drawable.ic_notification_reminder).setOnlyAlertOnce(true).setStyle(new NotificationCompat.BigTextStyle().bigText(StringJoiner.start(priceStr).append(!TextUtils.isEmpty(draft.sku) ? "\n" + draft.sku : "").toString())).setContentIntent(PendingIntent.getActivity(context, 0, contentIntent, Build.VERSION.SDK_INT >= 23 ? 67108864 | 134217728 : 134217728)).addAction(R.drawable.ic_action_done, context.getString(R.string.notify_action_done), broadcast2).addAction(R.drawable.ic_action_snooze, context.getString(R.string.notify_action_snooze), broadcast);

        Bitmap largeIcon;
        if (thumbnail == null) {
            largeIcon = null;
        } else {
            // Crop the thumbnail to a circle
            largeIcon = Bitmap.createBitmap(thumbnail.getWidth(), thumbnail.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(largeIcon);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, thumbnail.getWidth(), thumbnail.getHeight());
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            // Draws an opaque circle centered in the bitmap with a radius of half the width; for a
            // 128 by 128 thumbnail that is center (64, 64) and radius 64.
            canvas.drawCircle(thumbnail.getWidth() / 2.0f, thumbnail.getHeight() / 2.0f, thumbnail.getWidth() / 2.0f, paint);
            // SRC_IN keeps thumbnail pixels only where the circle was drawn, leaving the cleared
            // corners transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(thumbnail, rect, rect, paint);
        }
        contentBuilder.setLargeIcon(largeIcon);

        // Nothing is built or posted unless the POST_NOTIFICATIONS check returns 0.
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
            Notification build = builder.build();
            boolean changed = true;
            this.receiver.getClass();
            // Post only when no notification with the same title and text is already showing
            if (Build.VERSION.SDK_INT >= 23) {
                Notification notification;
                // Linear search for the active notification posted under id i; the result is null
                // when none is showing.
                StatusBarNotification[] activeNotifications = ((NotificationManager) context.getSystemService("notification")).getActiveNotifications();
                int length = activeNotifications.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        notification = null;
                        break;
                    }
                    StatusBarNotification statusBarNotification = activeNotifications[index];
                    if (statusBarNotification.getId() == i) {
                        notification = statusBarNotification.getNotification();
                        break;
                    }
                    index++;
                }
                // changed stays true unless the showing notification has an equal title and an
                // equal text; below API 23 this check is skipped and the notification is always
                // posted.
                if (notification != null && TextUtils.equals(notification.extras.getCharSequence("android.title"), build.extras.getCharSequence("android.title"))) {
                    changed = !TextUtils.equals(notification.extras.getCharSequence("android.text"), build.extras.getCharSequence("android.text"));
                }
            }
            if (changed) {
                NotificationManagerCompat notificationManagerCompat = this.manager;
                notificationManagerCompat.notify(i, build);
                String group = NotificationReceiver.NOTIFICATION_GROUP;
                if (Build.VERSION.SDK_INT >= 24) {
                    // The group summary uses the same group key and a fixed id of 0, so repeated
                    // reminders update one summary instead of adding more.
                    NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(context, channel).setSmallIcon(R.drawable.ic_notification_reminder).setGroup(NotificationReceiver.NOTIFICATION_REMINDER_GROUP).setGroupAlertBehavior(2).setGroupSummary(true);
                    notificationManagerCompat.notify(0, summaryBuilder.build());
                    return;
                }
                return;
            }
            String group = NotificationReceiver.NOTIFICATION_GROUP;
        }
    }

    /**
     * Failures are ignored, and no notification is posted.
     */
    public final void onError(Throwable th) {
    }
}
