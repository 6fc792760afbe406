/*
 * Shows the user's email and names and turns taps on them, or on the change-password control, into
 * edit requests. After calling LetsAccountViewModel.getUser(), it fills the fields from the
 * activity-scoped AccountViewModel's user data. Taps go to that view model, which emits
 * Destination objects; the fragment turns these into bottom-sheet navigation or a warning dialog.
 * On every resume it also hands itself to HomeFragment.checkIfOpenedFromLink.
 */
package us.pelvarex.android.drone.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dagger.hilt.android.AndroidEntryPoint

import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentAccountBinding
import us.pelvarex.android.drone.lets.viewmodels.LetsAccountViewModel
import us.pelvarex.android.drone.navigation.AccountChangeEmailDestination
import us.pelvarex.android.drone.navigation.AccountChangeFirstNameDestination
import us.pelvarex.android.drone.navigation.AccountChangeLastNameDestination
import us.pelvarex.android.drone.navigation.AccountChangePasswordDestination
import us.pelvarex.android.drone.navigation.DialogDestination
import us.pelvarex.android.drone.ui.home.HomeFragment

@AndroidEntryPoint
class AccountFragment : Hilt_AccountFragment() {

    private lateinit var binding: FragmentAccountBinding
    /**
     * Scoped to the activity, so other fragments of the same activity share this instance together
     * with its user and navigation data.
     */
    val viewModel: AccountViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccountBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called each time the view is created, before the observers below are attached.
        LetsAccountViewModel.getUser()

        // Tied to the view lifecycle, so updates stop once the view, and with it the binding, is
        // destroyed.
        viewModel.user.observe(viewLifecycleOwner) {
            binding.accountEmailEt.setText(it.email)
            binding.accountFirstNameEt.setText(it.firstname)
            binding.accountLastNameEt.setText(it.lastname)
        }

        binding.accountEmailEt.setOnClickListener {
            viewModel.editEmail()
        }

        binding.accountFirstNameEt.setOnClickListener {
            viewModel.editFirstName()
        }

        binding.accountLastNameEt.setOnClickListener {
            viewModel.editLastName()
        }

        binding.accountChangePassword.setOnClickListener {
            viewModel.editPassword()
        }


        viewModel.navigation.observe(viewLifecycleOwner) {
            // Destinations not listed here fall through without any action.
            when (it) {
                is AccountChangeEmailDestination -> {
                    findNavController().navigate(
                        R.id.navigation_change_email_bottom_sheet,
                    )
                }
                is AccountChangeFirstNameDestination -> {
                    findNavController().navigate(
                        R.id.navigation_change_first_name_bottom_sheet,
                    )
                }
                is AccountChangePasswordDestination -> {
                    findNavController().navigate(
                        R.id.navigation_change_password_bottom_sheet,
                    )
                }
                is AccountChangeLastNameDestination -> {
                    findNavController().navigate(
                        R.id.navigation_change_last_name_bottom_sheet,
                    )
                }
                is DialogDestination -> {
                    // The message is read from LetsAccountViewModel.error when the event arrives;
                    // the destination's dialogRoute is not used.
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.warning)
                        .setMessage(LetsAccountViewModel.error.value)
                        .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first one.
        HomeFragment.checkIfOpenedFromLink(this)
    }
}
