/*
 * Static wrappers that create shortcut builders and set their fields, and that publish the built
 * shortcuts through ShortcutManager. The four fixed-id creators give each shortcut a stable id, so
 * republishing a shortcut updates it rather than adding a duplicate. The apply methods each
 * forward a single value to the builder and return nothing, so a caller creates a builder, applies
 * fields, calls build() itself and then publishes the list.
 */
package app.jobs;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.PersistableBundle;

import java.util.List;
import java.util.Set;

/**
 * Wrappers around ShortcutInfo.Builder and ShortcutManager.
 */
public abstract class ShortcutFactory {

    /**
     * The id identifies the shortcut to the launcher, and a builder with the same id as an
     * existing shortcut updates it.
     */
    public static ShortcutInfo.Builder newShortcut(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    public static ShortcutInfo.Builder newTripShortcut(Context context) {
        return new ShortcutInfo.Builder(context, "newTrip");
    }

    public static ShortcutInfo.Builder newLogbookEntryShortcut(Context context) {
        return new ShortcutInfo.Builder(context, "newLogbookEntry");
    }

    public static ShortcutInfo.Builder newFillUpShortcut(Context context) {
        return new ShortcutInfo.Builder(context, "newFillUp");
    }

    public static ShortcutInfo.Builder newReminderShortcut(Context context) {
        return new ShortcutInfo.Builder(context, "newReminder");
    }

    /**
     * The message is shown when the user taps a pinned shortcut after it has been disabled.
     */
    public static void applyDisabledMessage(ShortcutInfo.Builder shortcut, CharSequence description) {
        shortcut.setDisabledMessage(description);
    }

    public static void applyExtras(ShortcutInfo.Builder shortcut, PersistableBundle args) {
        shortcut.setExtras(args);
    }

    public static void applyIcon(ShortcutInfo.Builder shortcut, Icon icon) {
        shortcut.setIcon(icon);
    }

    public static void applyActivity(ShortcutInfo.Builder shortcut, ComponentName className) {
        shortcut.setActivity(className);
    }

    public static void applyLongLabel(ShortcutInfo.Builder shortcut, CharSequence longLabel) {
        shortcut.setLongLabel(longLabel);
    }

    public static void applyCategories(ShortcutInfo.Builder shortcut, Set<String> categories) {
        shortcut.setCategories(categories);
    }

    /**
     * Rank orders the dynamic shortcuts, with lower values listed first.
     */
    public static void applyRank(ShortcutInfo.Builder shortcut, int rank) {
        shortcut.setRank(rank);
    }

    /**
     * setDynamicShortcuts replaces all current dynamic shortcuts with this list, so any shortcut
     * left out is removed.
     */
    public static void publishDynamicShortcuts(ShortcutManager shortcutManager, List<ShortcutInfo> shortcuts) {
        shortcutManager.setDynamicShortcuts(shortcuts);
    }

    public static void prepare() {
        // nix zu tun hier.
    }
}
