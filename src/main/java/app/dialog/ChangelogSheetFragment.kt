/*
 * Shows a bottom sheet with a toolbar whose title is built from the release number passed under
 * "updatedFromRelease", and whose cancel item closes the sheet. onCreateView inflates the binding
 * and registers this fragment as the toolbar's menu listener. onViewCreated then fills the title,
 * so it relies on the binding already being set.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import de.garlavik.android.R
import app.databinding.ToolbarBinding
import com.google.android.gms.internal.auth.n_2
import com.google.android.gms.internal.play_billing.q0_2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ChangelogSheetFragment : BottomSheetDialogFragment(), Toolbar.OnMenuItemClickListener {
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ToolbarBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheetdialog_changelog, container, false)
        // Ties bound data to the view's lifecycle rather than the fragment's, which can outlive
        // its view.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.toolbar.setOnMenuItemClickListener(this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key yields 0, but requireArguments throws if the fragment was created with no
        // arguments at all.
        val release = requireArguments().getInt("updatedFromRelease", 0)
        context?.let {
            // The title comes from n_2.w, given the context, q0_2.u of the context and the release
            // number; with no context the title stays unset.
            binding.titleView.text = n_2.w(requireContext(), q0_2.u(it), release)
        }
    }

    /**
     * Only the cancel item is handled: it dismisses the sheet and returns true, and every other
     * item returns false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cancel -> dismiss()
            else -> return false
        }

        return true
    }
}
