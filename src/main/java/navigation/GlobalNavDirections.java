package navigation;

/**
 * Supertype of the backup and sync DAOs (DatabaseBackup, SyncDao); the static helpers other callers use live here too.
 */
public class GlobalNavDirections {

    /** The ids joined with commas, or null when there are none. */
    public static String joinIds(java.util.List ids) {
        return ids == null || ids.isEmpty() ? null : android.text.TextUtils.join(",", ids);
    }

    // Global actions of the nav graph (R.navigation.nav_graph) that the Settings screens and the backup-error sheet take.
    public static androidx.navigation.NavDirections openSyncSettings() {
        return new androidx.navigation.ActionOnlyNavDirections(de.garlavik.android.R.id.openSyncSettings);
    }

    public static androidx.navigation.NavDirections openBackupLocalSettings() {
        return new androidx.navigation.ActionOnlyNavDirections(de.garlavik.android.R.id.openBackupLocalSettings);
    }

    public static androidx.navigation.NavDirections openBackupGDriveSettings() {
        return new androidx.navigation.ActionOnlyNavDirections(de.garlavik.android.R.id.openBackupGDriveSettings);
    }

    /** The local block of the backup-error sheet: the local backup settings. */
    public static androidx.navigation.NavDirections actionUpgradeSheet() {
        return new androidx.navigation.ActionOnlyNavDirections(de.garlavik.android.R.id.action_upgrade_sheet);
    }

    /** The Drive block of the backup-error sheet: the Drive backup settings. */
    public static androidx.navigation.NavDirections actionChangelogSheet() {
        return new androidx.navigation.ActionOnlyNavDirections(de.garlavik.android.R.id.action_changelog_sheet);
    }
}
