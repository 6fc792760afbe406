/*
 * Shows a bottom sheet dialog for editing the user's last name. The field is prefilled with the
 * last name from LetsAccountViewModel.user. Save hands the typed text to
 * AccountViewModel.saveLastName and closes the sheet only when that call runs its callback. The
 * view model's loadingState drives a progress bar and disables the button meanwhile.
 */
package us.pelvarex.android.drone.ui.account

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentEditLastNameBottomSheetBinding
import us.pelvarex.android.drone.lets.viewmodels.LetsAccountViewModel

@AndroidEntryPoint
class EditLastNameBottomSheet: Hilt_EditLastNameBottomSheet() {
    /**
     * Taken from the activity's ViewModelStore, so this sheet sees the same loadingState as other
     * fragments of that activity that use AccountViewModel.
     */
    private val viewModel: AccountViewModel by activityViewModels()
    private lateinit var binding: FragmentEditLastNameBottomSheetBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
        // The behavior is changed in the show listener, once the dialog is showing. With
        // skipCollapsed set, the sheet opens fully expanded and goes straight to hidden when
        // swiped down.
        dialog.setOnShowListener {
            dialog.behavior.apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentEditLastNameBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loadingState.observe(viewLifecycleOwner) {
            // A null value is handled like false, so the button stays usable unless loading is
            // explicitly true.
            if (it == true) {
                binding.progressBarLoader.visibility = View.VISIBLE
                binding.editSaveBtn.isEnabled = false
                // The label is emptied while the progress bar is visible and is set back to the
                // save string afterwards.
                binding.editSaveBtn.text = ""
            } else {
                binding.progressBarLoader.visibility = View.GONE
                binding.editSaveBtn.isEnabled = true
                binding.editSaveBtn.text = getString(R.string.save)
            }
        }

        binding.editInput.editText?.setText(LetsAccountViewModel.user.value?.lastname)

        initListeners()
    }

    private fun initListeners(){
        binding.editSaveBtn.setOnClickListener {
            // The sheet closes only when saveLastName runs this callback; until then it remains
            // open.
            viewModel.saveLastName(binding.editInput.editText?.text.toString()) {
                dismiss()
            }
        }
    }
}
