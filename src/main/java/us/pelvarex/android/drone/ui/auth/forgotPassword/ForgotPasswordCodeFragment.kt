/*
 * Code-entry step of the forgot-password flow, sharing ForgotPasswordViewModel with the activity.
 * It shows the email from AwaitingCodeState and sends the entered code to
 * onForgotPasswordNextClicked. It then follows the view model's navigation value to the main
 * screen or the new-password step. Observers use viewLifecycleOwner, so they stop when the view is
 * destroyed.
 */
package us.pelvarex.android.drone.ui.auth.forgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentForgotPasswordCodeBinding
import us.pelvarex.android.drone.navigation.ForgotPasswordNewPwdDestination
import us.pelvarex.android.drone.navigation.MainDestination

@AndroidEntryPoint
class ForgotPasswordCodeFragment : Hilt_ForgotPasswordCodeFragment() {
    private val viewModel: ForgotPasswordViewModel by activityViewModels()

    private lateinit var binding: FragmentForgotPasswordCodeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForgotPasswordCodeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Other state types are ignored, so the email label keeps whatever it last showed.
        viewModel.state.observe(viewLifecycleOwner) {
            if (it is AwaitingCodeState)
                binding.forgotPwdResultEmail.text = it.email
        }

        binding.nextBtn.setOnClickListener {
            // The raw field text is passed on unchecked, and the view model decides what happens
            // next.
            viewModel.onForgotPasswordNextClicked(binding.forgotPwdEt.text.toString())
        }

        viewModel.navigation.observe(viewLifecycleOwner) {
            // A null navigation value does nothing, and a destination other than these two also
            // falls through the when without navigating.
            it?.let {
                when (it) {
                    is MainDestination -> findNavController().navigate(R.id.navigation_main)
                    is ForgotPasswordNewPwdDestination -> findNavController().navigate(R.id.navigation_forgot_password_new_pwd)
                }
            }
        }
    }
}
