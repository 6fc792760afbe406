/*
 * Bottom sheet for editing the video stream settings held in DroneStore: resolution, bitrate,
 * frame rate, adaptive bitrate and audio. Each init method fills one control from string-array
 * resources and the current DroneStore value, then records the user's changes in nullable pending
 * fields. Pressing save copies only the pending values that are set into DroneStore and closes the
 * sheet. Closing the sheet any other way leaves DroneStore unchanged.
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
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber
import us.pelvarex.android.drone.DroneStore
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentStreamSettingsBottomSheetBinding

class StreamSettingsBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentStreamSettingsBottomSheetBinding
    private val dashboardViewModel: DashboardViewModel by activityViewModels()
    /**
     * Pending choices: null means the control was not changed, so saving leaves that DroneStore
     * setting as it is.
     */
    var newResolution: Int? = null
    var newBitrate: Int? = null
    var newFramerate: Int? = null
    var newAbr: Boolean? = null
    var newAudioIsOn: Boolean? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Once the dialog is shown, its behavior is forced fully expanded, and skipCollapsed makes
        // a downward drag hide it instead of stopping at the peek height.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener {
                behavior.apply {
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentStreamSettingsBottomSheetBinding.inflate(inflater)
        return binding.root
    }

    /**
     * The init methods all read binding, so they can run only after onCreateView has set it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initResolution()
        initBitrate()
        initFramerate()
        initAdaptiveBitrate()
        initAudioIsOn()
        initListeners()
    }

    private fun initListeners() {
        binding.streamSettingsSaveBtn.setOnClickListener {
            Timber.i("Saving settings")
            // Each setting is written only if its pending value is non-null, so controls the user
            // never touched keep their stored value.
            newResolution?.also { DroneStore.resolution = it }
            newBitrate?.also { DroneStore.bitrateKbps = it }
            newFramerate?.also { DroneStore.framerate = it }
            newAbr?.also { DroneStore.adaptiveBitrate = it }
            newAudioIsOn?.also { DroneStore.isAudioOn = it }
            dismiss()
        }
    }

    private fun initResolution() {
        // The entries array holds the labels shown and the values array the matching numbers,
        // paired by position, so a picked position indexes both arrays.
        val resolutions = requireContext().resources.getStringArray(R.array.size_entries)
        val items = requireContext().resources.getStringArray(R.array.size_values)
        // Create a new ArrayAdapter
        val adapter = ArrayAdapter(requireContext(), R.layout.dropdown_item, resolutions)
        // The first label goes in as a placeholder. The listener set below turns a picked position
        // into its value, and toIntOrNull gives null for a non-numeric value, which leaves the
        // setting unchanged on save.
        binding.streamSettingsResolution.editText?.setText(resolutions[0], TextView.BufferType.EDITABLE)
        (binding.streamSettingsResolution.editText as? AutoCompleteTextView?)?.setAdapter(adapter)
        (binding.streamSettingsResolution.editText as? AutoCompleteTextView?)?.setOnItemClickListener { _, _, position, _ ->
            newResolution = items[position].toIntOrNull()
        }
        // The stored value is matched as a string against the values array: a stored value equal
        // to the third values entry shows the third label. Passing false to setText keeps the
        // dropdown from being filtered down to that one label.
        val defaultIndex = items.indexOf(DroneStore.resolution.toString())
        (binding.streamSettingsResolution.editText as? AutoCompleteTextView?)?.setText(resolutions[defaultIndex], false);
    }

    /**
     * Same steps as initResolution, using the bitrate arrays and DroneStore.bitrateKbps.
     */
    private fun initBitrate() {
        val bitrates = requireContext().resources.getStringArray(R.array.bitrate_entries)
        val items = requireContext().resources.getStringArray(R.array.bitrate_values)
        // Create a new ArrayAdapter
        val adapter = ArrayAdapter(requireContext(), R.layout.dropdown_item, bitrates)
        binding.streamSettingsBitrate.editText?.setText(bitrates[0], TextView.BufferType.EDITABLE)
        (binding.streamSettingsBitrate.editText as? AutoCompleteTextView?)?.setAdapter(adapter)
        (binding.streamSettingsBitrate.editText as? AutoCompleteTextView?)?.setOnItemClickListener { _, _, position, _ ->
            newBitrate = items[position].toIntOrNull()
        }
        val defaultIndex = items.indexOf(DroneStore.bitrateKbps.toString())
        (binding.streamSettingsBitrate.editText as? AutoCompleteTextView?)?.setText(bitrates[defaultIndex], false);
    }

    /**
     * Same steps as initResolution, using the fps arrays and DroneStore.framerate.
     */
    private fun initFramerate() {
        val framerates = requireContext().resources.getStringArray(R.array.fps_entries)
        val items = requireContext().resources.getStringArray(R.array.fps_values)
        // Create a new ArrayAdapter
        val adapter = ArrayAdapter(requireContext(), R.layout.dropdown_item, framerates)
        binding.streamSettingsFramerate.editText?.setText(framerates[0], TextView.BufferType.EDITABLE)
        (binding.streamSettingsFramerate.editText as? AutoCompleteTextView?)?.setAdapter(adapter)
        (binding.streamSettingsFramerate.editText as? AutoCompleteTextView?)?.setOnItemClickListener { _, _, position, _ ->
            newFramerate = items[position].toIntOrNull()
        }
        val defaultIndex = items.indexOf(DroneStore.framerate.toString())
        (binding.streamSettingsFramerate.editText as? AutoCompleteTextView?)?.setText(framerates[defaultIndex], false);
    }

    private fun initAdaptiveBitrate() {
        // The listener is attached before the stored value is applied. If that value differs from
        // the layout's default, the assignment fires the listener and newAbr takes the stored
        // value, which saving then writes back unchanged.
        binding.streamSettingsAdaptiveBitrateSwitch.setOnCheckedChangeListener {_, isChecked -> newAbr = isChecked }
        binding.streamSettingsAdaptiveBitrateSwitch.isChecked = DroneStore.adaptiveBitrate
    }

    private fun initAudioIsOn() {
        // Same ordering as initAdaptiveBitrate, applied to the audio switch and newAudioIsOn.
        binding.streamSettingsIsAudioOn.setOnCheckedChangeListener {_, isChecked -> newAudioIsOn = isChecked }
        binding.streamSettingsIsAudioOn.isChecked = DroneStore.isAudioOn
    }
}
