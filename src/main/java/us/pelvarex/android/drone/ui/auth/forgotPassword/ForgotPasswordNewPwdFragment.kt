/*
 * Lets the user enter a new password and save it through the activity-scoped
 * ForgotPasswordViewModel. The fragment then listens to that view model's navigation live data and
 * leaves for the login screen when a LoginDestination arrives. Every other destination is ignored
 * here, because the email fragment handles those.
 */
package us.pelvarex.android.drone.ui.auth.forgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import dagger.hilt.android.AndroidEntryPoint
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentForgotPasswordNewPwdBinding
import us.pelvarex.android.drone.navigation.LoginDestination

@AndroidEntryPoint
class ForgotPasswordNewPwdFragment: Hilt_ForgotPasswordNewPwdFragment() {
    private lateinit var binding: FragmentForgotPasswordNewPwdBinding
    private val viewModel: ForgotPasswordViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        binding = FragmentForgotPasswordNewPwdBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.saveBtn.setOnClickListener {
            // If editText is null, the safe call produces null, and toString turns it into the
            // literal text null, which is then passed on.
            viewModel.onNewPasswordSave(binding.forgotPwdNewPassword.editText?.text.toString())
        }

        //navigation
        viewModel.navigation.observe(viewLifecycleOwner) { destination ->
            when(destination){
                is LoginDestination -> {
                    // Finds the controller from the view given to onViewCreated and follows the
                    // action from this screen to login.
                    Navigation.findNavController(view).navigate(
                        R.id.action_forgot_password_new_pwd_to_login_screen
                    )
                }
                else -> return@observe
            }
        }
    }
}
