/*
 * Shows a Material alert dialog about battery optimization whenever AppUtils.isBatterySaverOff
 * reports true for the context. The positive button is handled by a SelectionActionListener and
 * the negative button by a DismissDialogListener.
 */
package de.garlavik.android.ui.prefs;

import de.garlavik.android.R;
import android.content.Context;

import app.ui.listeners.SelectionActionListener;
import app.cache.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class BattOptimizationHelper {

    /**
     * Lower-case manufacturer names, compared with Build.MANUFACTURER after that value is
     * lower-cased.
     */
    public final static List<String> OEM_BRANDS = Arrays.asList("samsung", "huawei", "xiaomi");

    public static void showDialogIfNeeded(Context context) {

        // Locale.ROOT keeps the lower-casing independent of the device language, e.g. of Turkish
        // dotted and dotless i rules.
        String brand = android.os.Build.MANUFACTURER.toLowerCase(Locale.ROOT);

        if ((OEM_BRANDS.contains(brand) && AppUtils.isBatterySaverOff(context)) || AppUtils.isBatterySaverOff(context)) {
            // With a null context no dialog is built.
            if (context != null) {
                MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(context);
                alertBuilder.setTitle(context.getResources().getString(R.string.batt_opt_title));
                alertBuilder.setMessage(context.getResources().getString(R.string.batt_opt_text));
                alertBuilder.setPositiveButton(
                        context.getResources().getString(R.string.batt_opt_open)
                        , new SelectionActionListener(context, 8));
                alertBuilder.setNegativeButton(context.getResources().getString(R.string.batt_opt_later), new DismissDialogListener());
                alertBuilder.setIcon(R.drawable.ic_battery_alert);
                alertBuilder.show();
            }
        }
    }

}
