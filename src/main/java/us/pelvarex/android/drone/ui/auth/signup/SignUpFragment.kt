/*
 * Shows the sign-up form and sends its four field values to SignUpViewModel when the button is
 * tapped. Both the sign-up button and the login link only call the view model. The fragment
 * observes the view model's navigation stream and maps each destination to a NavController route,
 * so every exit from the screen passes through that one stream.
 */
package us.pelvarex.android.drone.ui.auth.signup

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentSignupBinding
import us.pelvarex.android.drone.navigation.LoginDestination
import us.pelvarex.android.drone.navigation.MainDestination
import us.pelvarex.android.drone.widget.extensions.makeLinks

@AndroidEntryPoint
class SignUpFragment : Hilt_SignUpFragment() {

    private lateinit var binding: FragmentSignupBinding
    private val viewModel: SignUpViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created here and read from onViewCreated on; because it is lateinit,
        // reading it earlier throws.
        binding = FragmentSignupBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSpan()

        binding.signupBtn.setOnClickListener {
            // A field with no inner EditText gives null text, which toString turns into the string
            // "null".
            viewModel.onSignUpClicked(
                binding.signupEmail.editText?.text.toString(),
                binding.signupPassword.editText?.text.toString(),
                binding.signupFirstName.editText?.text.toString(),
                binding.signupLastName.editText?.text.toString()
            )
        }
        // The observer is tied to the view's lifecycle, so it goes away with the view rather than
        // with the fragment.
        viewModel.navigation.observe(viewLifecycleOwner) { destination ->
            destination?.also {
                // Destination types other than these two are ignored.
                when (it) {
                    is MainDestination -> findNavController().navigate(R.id.navigation_main)
                    is LoginDestination -> findNavController().navigate(R.id.navigation_login)
                }
            }
        }
    }

    private fun setupSpan() {
        binding.signupBtnLogin.makeLinks(
            getSpanColor(),
            "Login" to View.OnClickListener {
                viewModel.onLoginClicked()
            }
        )
    }

    @Suppress("DEPRECATION")
    private fun getSpanColor(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.colorMainBlue, requireActivity().theme)
        } else {
            resources.getColor(R.color.colorMainBlue)
        }
    }
}
