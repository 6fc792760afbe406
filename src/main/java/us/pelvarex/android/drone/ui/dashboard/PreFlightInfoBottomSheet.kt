/*
 * Bottom sheet that collects pre-flight names for the pilot, observer, agency and drone, passes
 * them to the dashboard view model and then closes. The view model comes from activityViewModels,
 * so it is the activity-scoped instance that other fragments of that activity share.
 */
package us.pelvarex.android.drone.ui.dashboard

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import us.pelvarex.android.drone.databinding.FragmentPreFlightInfoBottomSheetBinding

class PreFlightInfoBottomSheet: BottomSheetDialogFragment() {

    private lateinit var binding: FragmentPreFlightInfoBottomSheetBinding

    private val dashboardViewModel: DashboardViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The behavior is adjusted once the dialog shows: it opens fully expanded, and
        // skipCollapsed makes a downward drag dismiss it instead of stopping at a collapsed
        // height.
        dialog.setOnShowListener {
            dialog.behavior.skipCollapsed = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPreFlightInfoBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.preFlightInfoSaveBtn.setOnClickListener {
            val pilotName = binding.preFlightInfoPilot.editText?.text.toString()
            val agencyName = binding.preFlightInfoAgencyName.editText?.text.toString()
            val observerName = binding.preFlightInfoObserver.editText?.text.toString()
            val droneName = binding.preFlightInfoDroneName.editText?.text.toString()

            // Fields are read in a different order from the one they are passed in; the arguments
            // follow the parameter order pilot, observer, agency, drone.
            dashboardViewModel.onSavePreFlightInfoClicked(
                    pilotName, observerName, agencyName, droneName)
            dismiss()
        }
    }
}
