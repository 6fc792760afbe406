/*
 * Runs the login screen: it fills the email and password fields from LoginStore, sends the login
 * button straight to IndividualLoginViewModel.login, and reacts to the outcome through the
 * overridden onLoginException and loading callbacks. Other buttons and text links go through
 * LoginViewModel, whose navigation LiveData is observed here and mapped to nav-graph destinations
 * or a subscription dialog. On each resume it also checks for a pending link PIN and jumps to the
 * unauthenticated stream view.
 */
package us.pelvarex.android.drone.ui.auth.login

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentLoginBinding
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel
import us.pelvarex.android.drone.navigation.ForgotPasswordDestination
import us.pelvarex.android.drone.navigation.MainDestination
import us.pelvarex.android.drone.navigation.SignUpDestination
import us.pelvarex.android.drone.navigation.UnauthorizedViewStreamDestination
import us.pelvarex.android.drone.ui.subscription.SubscriptionViewModel
import us.pelvarex.android.drone.widget.extensions.makeLinks
import us.pelvarex.lets4.lib.core.Constants
import us.pelvarex.lets4.lib.core.LoginStore
import us.pelvarex.lets4.lib.individual.IndividualLoginFragment
import us.pelvarex.lets4.lib.individual.IndividualLoginViewModel
import us.pelvarex.lets4.lib.individual.LoginCompleted
import us.pelvarex.lets4.lib.individual.LoginException
import us.pelvarex.lets4.lib.individual.noAvailableProducts
import us.pelvarex.lets4.lib.individual.noProducts
import us.pelvarex.lets4.lib.individual.overOneOrg
import us.pelvarex.lets4.lib.individual.overOneProduct

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes.
     */
    private val viewModel: LoginViewModel by viewModels()

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLoginBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSpan()

        Timber.e("Checking for username: ${LoginStore.getUsername()}")

        // Prefills the form with the saved credentials so a returning user can log in with one
        // tap.
        binding.loginEmailEt.setText(LoginStore.getUsername())
        binding.loginPasswordEt.setText(LoginStore.getPassword())

        // Login does not go through LoginViewModel.onLoginClicked; its result comes back through
        // onLoginException and the loading callbacks rather than through navigation.
        binding.loginBtn.setOnClickListener {
            IndividualLoginViewModel.login(
                    binding.loginEmailEt.text.toString(),
                    binding.loginPasswordEt.text.toString()
            )
        }

        binding.loginForgotPasswordBtn.setOnClickListener {
            viewModel.onForgotPasswordClicked(requireContext())
        }

        binding.loginViewStreamBtn.setOnClickListener {
            viewModel.onViewStreamClicked()
        }

        // Null values are skipped; SignUpDestination shows the subscription dialog instead of
        // navigating.
        viewModel.navigation.observe(viewLifecycleOwner) {
            it?.let {
                when (it) {
                    is MainDestination -> {
                        findNavController().navigate(R.id.navigation_main)
                    }
                    is SignUpDestination -> {
                        signupOnWebsite(requireContext())
                    }
                    is ForgotPasswordDestination -> {
                        findNavController().navigate(R.id.navigation_forgot_password_email)
                    }
                    is UnauthorizedViewStreamDestination -> {
                        NavOptions.Builder().setPopUpTo(R.id.navigation_pilot_dashboard, true)
                                .build()
                        findNavController().navigate(R.id.navigation_unauth_view_stream)
                    }
                }
            }
        }

        // Five taps on the logo within three seconds open the server chooser.
        binding.loginLogo.setOnTouchListener(object : View.OnTouchListener {

            private var mHandler: Handler = Handler()
            // Clears the tap count when the three-second window that began with the first tap runs
            // out.
            private val mResetCounter = Runnable { mCounter = 0 }
            private var mCounter = 0

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Only presses count, so the matching ACTION_UP and any moves don't advance the
                // counter.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // The window is fixed from the first tap: taps at 0, 1, 2, 2.5 and 2.9 seconds
                    // open the dialog, but a fifth tap at 3.1 seconds comes after the reset at 3.0
                    // and counts as the first of a new window.
                    if (mCounter == 0) {
                        mHandler.postDelayed(mResetCounter, 3000)
                    }
                    // The pending reset is removed so it can't zero the count partway through the
                    // next sequence.
                    if (++mCounter == 5) {
                        mHandler.removeCallbacks(mResetCounter)
                        mCounter = 0

                        showChooseServerDialog(requireContext())
                    }
                }

                // Returning false leaves the event unconsumed, so the logo's own touch handling
                // still runs.
                return false
            }
        })

        Timber.e("onViewCreated")
    }

    /**
     * Handle Exception thrown from IndividualLoginViewModel.login and take proper action.
     */
    override fun onLoginException(state: LoginException) {
        Timber.e("onLoginException: GOT LOGIN EXC: $state")
        // Only these five states lead to an action; any other state is just logged.
        if (state is overOneOrg) {
            findNavController().navigate(R.id.navigation_choose_org)
        } else if (state is noProducts) {
            // With no products the user can't continue in the app, so the subscription dialog is
            // offered.
            signupOnWebsite(requireContext())
        } else if (state is noAvailableProducts) {
            findNavController().navigate(R.id.navigation_choose_product)
        } else if (state is overOneProduct) {
            /**
             * More than one product
             */
            findNavController().navigate(R.id.navigation_choose_product)
        } else if (state is LoginCompleted) {
            /**
             * Login is totally done.
             * Close down window
             */
            requireActivity().finish()
        }
    }

    /**
     * Clears the label while the progress bar shows and disables the button so a second login
     * can't start before onLoadingEnded.
     */
    override fun onLoadingStarted() {
        binding.progressBarLoader.visibility = View.VISIBLE
        binding.loginBtn.text = ""
        binding.loginBtn.isEnabled = false
    }

    override fun onLoadingEnded() {
        super.onLoadingEnded()
        binding.progressBarLoader.visibility = View.GONE
        binding.loginBtn.text = getString(R.string.login)
        binding.loginBtn.isEnabled = true
    }

    /**
     * Pairs each quoted phrase with its click handler; sign-up goes through navigation, while the
     * two legal links open pages directly.
     */
    private fun setupSpan() {
        binding.loginBtnSignUp.makeLinks(
            getSpanColor(),
            "Sign Up" to View.OnClickListener {
                viewModel.onSignUpClicked()
            }
        )

        binding.loginTermsOfService.makeLinks(
            getSpanColor(),
            "Terms of Service" to View.OnClickListener {
                viewModel.onTermsOfServiceClicked(requireContext())
            },
            "Privacy Policy" to View.OnClickListener {
                viewModel.onPrivacyPolicyClicked(requireContext())
            }
        )
    }

    private fun getSpanColor(): Int {
        // The getColor overload that takes a theme exists only from API 23; older versions use the
        // single-argument one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resources.getColor(R.color.colorMainBlue, requireActivity().theme)
        } else {
            resources.getColor(R.color.colorMainBlue)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.e("onResume")

        // Go to the stream view when the app was opened from a link.
        checkIfOpenedFromLink(this)
    }

    companion object {

        /**
         * Takes any Fragment so other screens can reuse it; popping up to login without removing
         * it keeps login on the back stack beneath the stream view.
         */
        fun checkIfOpenedFromLink(self: Fragment) {
            Timber.e("checkIfOpenedFromLink")
            // This runs on every resume, so it navigates whenever pinFromLink is non-null at that
            // moment.
            if (LetsViewStreamViewModel.pinFromLink != null) {
                Timber.e("Opened from link")
                val options = NavOptions.Builder().setPopUpTo(R.id.navigation_login, false).build()
                self.findNavController().navigate(R.id.navigation_unauth_view_stream, null, options)
            }
        }

        /**
         * Shared by the SignUpDestination branch and the noProducts outcome; OK opens the
         * subscription website from Constants, and Cancel only dismisses.
         */
        fun signupOnWebsite(c: Context) {
            MaterialAlertDialogBuilder(c)
                .setTitle("No active subscription")
                .setMessage("You don't have an active subscription. Please activate your subscription on the SkyVision website.")
                .setNegativeButton("Cancel") { dialog, which ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.ok) { dialog, which ->
                    SubscriptionViewModel.openUrl(c, Constants.skyVisionUrl())
                }
                .show()
        }
    }

}
