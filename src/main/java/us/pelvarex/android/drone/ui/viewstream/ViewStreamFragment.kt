/*
 * Shows the connect-to-stream screen, where the user enters a PIN or link and the button passes it
 * to ViewStreamViewModel.connectToStream. The fragment reacts to that view model's loadingState
 * and navigation LiveData by toggling a progress indicator, opening the video player or showing a
 * warning dialog. A pending pinFromLink on LetsViewStreamViewModel is filled in and submitted
 * automatically once the view exists.
 */
package us.pelvarex.android.drone.ui.viewstream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import us.pelvarex.android.drone.DroneStore
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentViewStreamBinding
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel
import us.pelvarex.android.drone.navigation.DialogDestination
import us.pelvarex.android.drone.navigation.VideoPlayerDestination

@AndroidEntryPoint
class ViewStreamFragment : Hilt_ViewStreamFragment() {

    private val viewModel by viewModels<ViewStreamViewModel>()

    private lateinit var binding: FragmentViewStreamBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentViewStreamBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeLoadingState()

        // Null destinations are skipped. The route strings sent by ViewStreamViewModel pick the
        // dialog text, and any unmatched route falls back to a generic message.
        viewModel.navigation.observe(viewLifecycleOwner) { destination ->
            destination ?: return@observe

            when (destination) {
                is VideoPlayerDestination -> {
                    findNavController().navigate(R.id.navigation_video_player)
                }
                is DialogDestination -> {
                    // The empty-PIN route's name doesn't match its message. ViewStreamViewModel
                    // emits it when the entered link is empty.
                    val message = when (destination.dialogRoute) {
                        "DIALOG_ROUTE_STREAM_NOT_EXISTS_WARNING" -> {
                            "PIN cannot be empty"
                        }
                        "INVALID_PIN_WARNING" -> {
                            "Invalid Link or ID.  Please ask the user for the correct link or ID"
                        }
                        else -> {
                            "Unknown error"
                        }
                    }

                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.warning)
                        .setMessage(message)
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        }

        // Prefills the PIN saved by the last successful connection. A failed attempt resets it to
        // empty.
        binding.connectToStreamLinkEdittext.setText(DroneStore.lastPin)

        binding.connectToStreamConnectBtn.setOnClickListener {
            val editTextPinUrl = binding.connectToStreamLinkEdittext.text.toString()
            viewModel.connectToStream(editTextPinUrl)
        }

        // This must run after the click listener is set, because callOnClick only triggers a
        // listener that is already attached. Clearing pinFromLink afterwards stops the same link
        // from reconnecting when the view is recreated.
        LetsViewStreamViewModel.pinFromLink?.let { pin ->
            Timber.i("Got a viewer pin, open the stream")
            binding.connectToStreamLinkEdittext.setText(pin)
            binding.connectToStreamConnectBtn.callOnClick()
            LetsViewStreamViewModel.pinFromLink = null
        }
    }

    private fun observeLoadingState() {
        viewModel.loadingState.observe(viewLifecycleOwner) { isLoading ->
            isLoading ?: return@observe
            // While loading, the button is disabled and its label cleared, so repeated taps cannot
            // start another request. The else branch restores both.
            if (isLoading) {
                binding.progressBarLoader.visibility = View.VISIBLE
                binding.connectToStreamConnectBtn.text = ""
                binding.connectToStreamConnectBtn.isEnabled = false
            } else {
                binding.connectToStreamConnectBtn.isEnabled = true
                binding.progressBarLoader.visibility = View.GONE
                binding.connectToStreamConnectBtn.text = getString(R.string.connect)
            }
        }
    }
}
