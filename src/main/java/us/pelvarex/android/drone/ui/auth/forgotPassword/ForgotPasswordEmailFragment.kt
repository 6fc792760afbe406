/*
 * Collects the user's email on the first forgot-password screen and hands it to the
 * ForgotPasswordViewModel, which decides the next step from its current state. The fragment then
 * watches the view model's navigation live data and moves either to the code screen or to the main
 * graph. Because activityViewModels scopes the view model to the hosting activity, the state set
 * here is the same state the other forgot-password fragments read.
 */
package us.pelvarex.android.drone.ui.auth.forgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentForgotPasswordEmailBinding
import us.pelvarex.android.drone.navigation.ForgotPasswordCodeDestination
import us.pelvarex.android.drone.navigation.MainDestination

@AndroidEntryPoint
class ForgotPasswordEmailFragment: Hilt_ForgotPasswordEmailFragment() {
    private lateinit var binding: FragmentForgotPasswordEmailBinding
    private val viewModel: ForgotPasswordViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        binding = FragmentForgotPasswordEmailBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The typed text is stored with AwaitingCodeState only while the view model is still
        // awaiting the email; from the code state, the same call simply advances to the
        // new-password step.
        binding.nextBtn.setOnClickListener {
            viewModel.onForgotPasswordNextClicked(binding.forgotPwdEt.text.toString())
        }

        //navigation
        viewModel.navigation.observe(viewLifecycleOwner) { destination ->
            when(destination){
                is MainDestination -> {
                    findNavController().navigate(
                        R.id.navigation_main
                    )
                }
                is ForgotPasswordCodeDestination -> {
                    findNavController().navigate(
                        R.id.navigation_forgot_password_code
                    )
                }
                else -> return@observe
            }
        }

    }
}
