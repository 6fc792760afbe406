/*
 * Shows the splash layout and sends the user on once the view model has picked a destination. When
 * the view is created, it asks SplashViewModel to decide. It then watches that view model's
 * navigation stream and moves the nav graph to the login screen or the main screen.
 */
package us.pelvarex.android.drone.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentSplashBinding
import us.pelvarex.android.drone.navigation.LoginDestination
import us.pelvarex.android.drone.navigation.MainDestination

@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment() {

    private lateinit var binding: FragmentSplashBinding
    private val viewModel: SplashViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSplashBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs before the observer is attached. This works because the destination is posted
        // and is then delivered to the observer registered just below.
        viewModel.init()

        viewModel.navigation.observe(viewLifecycleOwner) {
            if (it is LoginDestination) {
                findNavController().navigate(R.id.navigation_login)
            } else if (it is MainDestination) {
                findNavController().navigate(R.id.navigation_main)
            }
        }
    }
}
