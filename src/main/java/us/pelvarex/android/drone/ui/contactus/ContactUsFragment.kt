/*
 * Collects the email, topic and message from the contact form and passes them to
 * ContactUsViewModel.submit on tap. The back button hands off to the activity's back handling.
 */
package us.pelvarex.android.drone.ui.contactus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import us.pelvarex.android.drone.databinding.FragmentContactUsBinding

@AndroidEntryPoint
class ContactUsFragment :Hilt_ContactUsFragment() {

    private lateinit var binding: FragmentContactUsBinding
    private val viewModel: ContactUsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentContactUsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fields are read at tap time, and an input with no inner EditText yields the string
        // "null".
        binding.contactUsSubmitBtn.setOnClickListener {
            val email = binding.contactUsEmailInput.editText?.text.toString()
            val topic =  binding.contactUsTopicInput.editText?.text.toString()
            val message =  binding.contactUsMessageInput.editText?.text.toString()
            // The arguments go in the order email, message, topic, which matches submit's
            // parameters but not the on-screen order.
            viewModel.submit(email, message, topic)
        }

        binding.backBtn.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }
}
