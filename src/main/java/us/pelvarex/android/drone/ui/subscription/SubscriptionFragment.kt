/*
 * Shows the user's current subscription plan, with a plan action button and a contact-us button.
 * When the view is created, it has the view model fill its state. It binds that state to the
 * button and text, and passes clicks to the view model along with the fragment's context.
 * Contact-us requests come back through the navigation stream and are carried out by the
 * activity's host controller.
 */
package us.pelvarex.android.drone.ui.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentSubscriptionBinding
import us.pelvarex.android.drone.navigation.ContactUsDestination
import us.pelvarex.android.drone.ui.home.HomeFragment

@AndroidEntryPoint
class SubscriptionFragment : Hilt_SubscriptionFragment() {

    private lateinit var binding: FragmentSubscriptionBinding
    private val viewModel: SubscriptionViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSubscriptionBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init sets the state synchronously, so the observer below receives the filled-in state
        // rather than the hidden placeholder.
        viewModel.init()

        viewModel.subscriptionState.observe(viewLifecycleOwner) {
            if (it != null) {
                // Visibility and labels all come from one state object. With the placeholder
                // state, both views stay hidden and their text stays empty.
                binding.subscriptionBtn.isVisible = it.isButtonVisible
                binding.subscriptionText.isVisible = it.isTextVisible
                binding.subscriptionBtn.text = it.buttonText
                binding.subscriptionText.text = it.text
            }
        }

        binding.subscriptionBtn.setOnClickListener {
            viewModel.onSubscriptionActionButtonClicked(requireContext())
        }

        binding.subscriptionContactBtn.setOnClickListener {
            viewModel.onContactUsClicked(requireContext())
        }

        viewModel.navigation.observe(viewLifecycleOwner) {
            if (it is ContactUsDestination) {
                // Navigates with the controller of the activity's fragNavHost view, not the
                // controller found from this fragment.
                requireActivity().findNavController(R.id.fragNavHost)
                    .navigate(R.id.navigation_contact_us)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        HomeFragment.checkIfOpenedFromLink(this)
    }
}
