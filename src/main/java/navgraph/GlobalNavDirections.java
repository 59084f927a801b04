/*
 * Static factories for three global nav actions. Each returns an ActionOnlyNavDirections that
 * holds only the action id and no arguments.
 */
package navgraph;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import de.garlavik.android.R;

/** The global actions of the nav graph that DashboardActivity takes for the navTo extras 10, 11 and 12. */
public final class GlobalNavDirections {
    /**
     * The private constructor means only the static methods are used.
     */
    private GlobalNavDirections() {
    }

    public static NavDirections actionGlobalVpfWelcomeFragment() {
        return new ActionOnlyNavDirections(R.id.action_global_vpf_welcome_fragment);
    }

    public static NavDirections actionGlobalBottomSheetUpgrade() {
        return new ActionOnlyNavDirections(R.id.action_global_bottom_sheet_upgrade);
    }

    public static NavDirections actionGlobalBottomSheetBackupRestoreError() {
        return new ActionOnlyNavDirections(R.id.action_global_bottom_sheet_backup_restore_error);
    }
}
