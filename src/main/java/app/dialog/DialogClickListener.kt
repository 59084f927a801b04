/*
 * Opens one of two bottom sheets from a click in UpgradeSheetFragment: mode 0 opens the upgrade
 * sheet and any other mode opens the changelog sheet.
 */
package app.dialog

import android.view.View
import androidx.navigation.findNavController
import de.garlavik.android.R
import navigation.GlobalNavDirections

class DialogClickListener(private val dialog: UpgradeSheetFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {

        when (mode) {
            0 -> dialog.activity?.let {
                it.findNavController(R.id.nav_host_fragment).navigate(GlobalNavDirections.actionUpgradeSheet()) }
            else -> dialog.activity?.let {
                it.findNavController(R.id.nav_host_fragment).navigate(GlobalNavDirections.actionChangelogSheet()) }
        }

        // This runs even when the activity is null, so the sheet still closes without navigating.
        dialog.dismiss()
    }
}
