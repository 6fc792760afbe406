/*
 * Shows a bottom sheet that opens fully expanded and offers a fixed list of viewer groups, with
 * the first group preselected. When the share button is tapped, it builds a link from the chosen
 * group's text through BranchHelper, opens the system share chooser, and dismisses itself.
 * onCreateView must run before onViewCreated because onViewCreated reads the binding that
 * onCreateView inflates.
 */
package us.pelvarex.android.drone.ui.dashboard

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentShareStreamBottomSheetBinding
import us.pelvarex.android.drone.utils.BranchHelper

class ShareStreamBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast is needed to reach the dialog's behavior. It holds because
        // BottomSheetDialogFragment creates a BottomSheetDialog.
        val dialog =  super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The behavior is set once the dialog shows, so the sheet opens fully expanded instead of
        // at its collapsed height.
        dialog.setOnShowListener {
            // With skipCollapsed set, dragging the sheet down hides it rather than stopping at the
            // collapsed height.
            dialog.behavior.skipCollapsed = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    private val dashboardViewModel: DashboardViewModel by activityViewModels()

    /**
     * Any access before onCreateView assigns this throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentShareStreamBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentShareStreamBottomSheetBinding.inflate(inflater)
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mockViewers = listOf(
            "Viewer group #1",
            "Viewer group #2",
            "Viewer group #3"
        )

        val viewersAdapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.dropdown_item,
            mockViewers
        )

        // Preselecting the first group means a link is built from a group name even if the user
        // never opens the dropdown.
        binding.shareStreamViewerGroupDropdown.editText?.setText(mockViewers[0], TextView.BufferType.EDITABLE)
        (binding.shareStreamViewerGroupDropdown.editText as? AutoCompleteTextView)?.setAdapter(viewersAdapter)

        binding.shareStreamShareBtn.setOnClickListener {
            ShareCompat.IntentBuilder.from(requireActivity())
                .setType("text/plain")
                .setChooserTitle("Share stream")
                .setSubject("View My Drone Stream")
                .setText(BranchHelper.getLink(binding.shareStreamViewerGroupDropdown.editText?.text.toString()))
                .startChooser()
            // The chooser is started from the activity, so dismissing the sheet right away does
            // not cancel it.
            dismiss()
        }

    }
}
