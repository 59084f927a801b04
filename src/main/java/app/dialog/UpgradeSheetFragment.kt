/*
 * Reads the fitness flags through PreferenceStore and binds them to the sheet's enabled and
 * checked states. It then attaches a DialogClickListener to each of two buttons. Either click
 * navigates to another sheet and also dismisses this one. When neither flag holds, the sheet
 * closes itself right after setup.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import de.garlavik.android.R
import app.databinding.ToggleBarBinding
import app.format.isFitnessCapable
import app.format.isFitnessEnabled
import app.settings.PreferenceStore
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class UpgradeSheetFragment : BottomSheetDialogFragment() {
    private lateinit var binding: ToggleBarBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.bottomsheetdialog_backuperrorinfo, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws a NullPointerException if getInstance returns null.
        val preferenceStore = PreferenceStore.getInstance(requireContext())!!
        val fitnessCapable = isFitnessCapable(preferenceStore)
        // Unlike the capability check, this one also needs the context.
        val fitnessEnabled = isFitnessEnabled(requireContext(), preferenceStore)

        binding.setEnabled(fitnessCapable)
        // Mode 0 leads to the upgrade sheet.
        binding.actionButton.setOnClickListener(DialogClickListener(this, 0))

        binding.setChecked(fitnessEnabled)
        // Mode 1 leads to the changelog sheet; any nonzero mode would do the same.
        binding.button.setOnClickListener(DialogClickListener(this, 1))

        // Nothing to offer: close the sheet
        if (!fitnessCapable && !fitnessEnabled) {
            // The listeners are attached before this check, but the sheet closes before the user
            // can press either button.
            dismiss()
        }
    }
}
