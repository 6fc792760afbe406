/*
 * A bottom sheet for changing the account email that shares AccountViewModel with its host
 * activity. It opens fully expanded and prefills the field from the user currently held by
 * LetsAccountViewModel. Save passes the field text to saveEmail, with a callback that dismisses
 * the sheet. While loadingState is true, the Save button is disabled, its label is cleared and a
 * progress spinner shows in its place.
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
import us.pelvarex.android.drone.databinding.FragmentEditEmailBottomSheetBinding
import us.pelvarex.android.drone.lets.viewmodels.LetsAccountViewModel
import us.pelvarex.lets4.lib.models.UserResponse

@AndroidEntryPoint
class EditEmailBottomSheet : Hilt_EditEmailBottomSheet() {

    private lateinit var binding: FragmentEditEmailBottomSheetBinding
    /**
     * Activity-scoped, so this is the same instance that the host activity and its other fragments
     * get, and loading state is shared with them.
     */
    private val viewModel by activityViewModels<AccountViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Applied each time the dialog is shown. With skipCollapsed, dragging down skips the
        // half-open collapsed state, so the sheet is either expanded or hidden.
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
    ) = FragmentEditEmailBottomSheetBinding.inflate(inflater).apply {
        // Kept for onViewCreated and initListeners. Reading it before onCreateView runs throws,
        // because it is lateinit.
        binding = this
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. A null value
        // falls into the else branch and shows the button as ready.
        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            when (isLoading) {
                true -> {
                    binding.progressBarLoader.visibility = View.VISIBLE
                    binding.editSaveBtn.isEnabled = false
                    binding.editSaveBtn.text = ""
                }

                else -> {
                    binding.progressBarLoader.visibility = View.GONE
                    binding.editSaveBtn.isEnabled = true
                    binding.editSaveBtn.text = getString(R.string.save)
                }
            }
        }

        // Reads the shared user once, when the view is created; later user emissions do not
        // refresh the field.
        binding.editEmail.editText?.setText((LetsAccountViewModel.user.value as UserResponse).email)
        initListeners()
    }

    private fun initListeners() {
        binding.editSaveBtn.setOnClickListener {
            // dismiss runs only when updateUser invokes the callback, so the sheet stays open
            // until then.
            viewModel.saveEmail(binding.editEmail.editText?.text.toString()) {
                dismiss()
            }
        }
    }
}
