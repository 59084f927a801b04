package compat;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;

import androidx.annotation.RequiresApi;

/**
 * API 26 notification channel calls of NotificationWorker, kept apart so the worker loads on older
 * versions.
 */
@RequiresApi(26)
public final class NotificationChannelHelper {
    private NotificationChannelHelper() {
    }

    /**
     * The channel of older versions. Its id is not in the code, so there is none to find.
     */
    public static NotificationChannel getLegacyChannel(NotificationManager manager) {
        return null;
    }

    public static void deleteLegacyChannel(NotificationManager manager) {
        NotificationChannel legacy = getLegacyChannel(manager);
        if (legacy != null) {
            manager.deleteNotificationChannel(legacy.getId());
        }
    }

    /** Nothing to prepare; kept for the callers' order of calls. */
    public static void prepareChannelGroup() {
    }

    public static NotificationChannelGroup newChannelGroup(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }

    /** Nothing to prepare; kept for the callers' order of calls. */
    public static void prepareChannel() {
    }

    public static NotificationChannel newChannel(String id, CharSequence name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void configureChannel(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void configureChannelExtras(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
