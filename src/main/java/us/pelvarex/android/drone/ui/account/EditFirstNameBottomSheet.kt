/*
 * Shows a bottom sheet dialog for editing the user's first name. The input starts with the first
 * name from LetsAccountViewModel.user. Pressing save passes the text to the activity-scoped
 * AccountViewModel. The sheet closes only when that save calls back, and while loadingState is
 * true a progress bar shows and the button is disabled.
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
import us.pelvarex.android.drone.databinding.FragmentEditFirstNameBottomSheetBinding
import us.pelvarex.android.drone.lets.viewmodels.LetsAccountViewModel

@AndroidEntryPoint
class EditFirstNameBottomSheet: Hilt_EditFirstNameBottomSheet() {
    /**
     * Scoped to the host activity, so loadingState and the save call are shared with every other
     * fragment of that activity using AccountViewModel.
     */
    private val viewModel: AccountViewModel by activityViewModels()
    private lateinit var binding: FragmentEditFirstNameBottomSheetBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
        // The sheet is expanded once it is shown, and skipCollapsed is set, so it opens at full
        // height and dragging it down hides it without stopping at a collapsed height.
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
        binding = FragmentEditFirstNameBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loadingState.observe(viewLifecycleOwner) {
            // Only an explicit true counts as loading, so false or null brings back the enabled
            // Save label.
            if (it == true) {
                binding.progressBarLoader.visibility = View.VISIBLE
                binding.editSaveBtn.isEnabled = false
                binding.editSaveBtn.text = ""
            } else {
                binding.progressBarLoader.visibility = View.GONE
                binding.editSaveBtn.isEnabled = true
                binding.editSaveBtn.text = getString(R.string.save)
            }
        }

        binding.editInput.editText?.setText(LetsAccountViewModel.user.value?.firstname)

        initListeners()
    }

    private fun initListeners(){
        binding.editSaveBtn.setOnClickListener {
            // dismiss() is the completion callback, so the sheet stays open until saveFirstName
            // invokes it.
            viewModel.saveFirstName(binding.editInput.editText?.text.toString()) {
                dismiss()
            }
        }
    }
}
