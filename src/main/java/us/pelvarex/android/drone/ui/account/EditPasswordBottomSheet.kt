/*
 * Bottom sheet for changing the account password. It opens fully expanded and shares
 * AccountViewModel with the host activity. While the view model's loading state is true, it shows
 * a spinner and disables the save button. A save tap reads the current, new and confirmation
 * fields and passes them to savePassword, together with a callback that dismisses the sheet.
 */
package us.pelvarex.android.drone.ui.account

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentEditPasswordBottomSheetBinding

@AndroidEntryPoint
class EditPasswordBottomSheet() : Hilt_EditPasswordBottomSheet() {

    /**
     * Scoped to the activity, so loading state and save results are shared with other screens of
     * that activity rather than owned by this sheet.
     */
    private val viewModel: AccountViewModel by activityViewModels()

    private lateinit var binding: FragmentEditPasswordBottomSheetBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The behavior is changed in the show listener, so it applies only once the dialog is
        // displayed. With skipCollapsed, dragging down hides the sheet instead of stopping at the
        // collapsed height.
        dialog.setOnShowListener {
            dialog.behavior.skipCollapsed = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditPasswordBottomSheetBinding.inflate(inflater)

        // Only true counts as loading, so a null value leaves the button enabled. Its label is
        // emptied while the spinner shows and is restored from the save string afterward.
        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) {
                binding.progressBarLoader.visibility = View.VISIBLE
                binding.editSaveBtn.isEnabled = false
                binding.editSaveBtn.text = ""
            } else {
                binding.progressBarLoader.visibility = View.GONE
                binding.editSaveBtn.isEnabled = true
                binding.editSaveBtn.text = getString(R.string.save)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners are attached here because binding is only assigned in onCreateView, which runs
        // first.
        initListeners()
    }

    private fun initListeners() {
        binding.editSaveBtn.setOnClickListener {
            val current = binding.editEmailCurrentPassword.editText?.text.toString()
            val new = binding.editEmailNewPassword.editText?.text.toString()
            val confirmNew = binding.editEmailConfirmNewPassword.editText?.text.toString()
            // The sheet closes only if savePassword invokes this callback; otherwise it stays open
            // with the entered text.
            viewModel.savePassword(current, new, confirmNew) {
                dismiss()
            }
        }
    }
}
