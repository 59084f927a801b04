/*
 * Delivers each received broadcast, whatever its action or extras, to the one DashboardActivity
 * given at construction, which reloads its current destination; the receiver keeps no other state.
 */
package app.fade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.garlavik.android.DashboardActivity;

/** Reloads the tabbed vehicle screen when the app broadcasts <appId>.CONTENT_RELOAD. */
public final class ContentReloadReceiver extends BroadcastReceiver {
    public final DashboardActivity activity;

    public ContentReloadReceiver(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.reloadCurrentDestination();
    }
}
