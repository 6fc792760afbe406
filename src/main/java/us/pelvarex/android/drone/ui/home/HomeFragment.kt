/*
 * Hosts a bottom navigation bar bound to a nested navigation host, and offers a helper that jumps
 * to the stream view when a pin from a link is present. onCreateView inflates the binding, and
 * onViewCreated then binds the bar to the nav controller found on the nested host view, so tapping
 * a tab moves through that host's graph. The companion helper reads a static pin shared through
 * LetsViewStreamViewModel and works from whatever fragment calls it.
 */
package us.pelvarex.android.drone.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.FragmentHomeBinding
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before that call or onViewCreated would
     * throw.
     */
    private lateinit var binding: FragmentHomeBinding;

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigation.findNavController resolves the controller attached to this view or one of its
        // parents, so the tabs drive the nested host rather than this fragment's own controller.
        val navHostFragment = view.findViewById<View>(R.id.fragNavHost)
        val bottomNavigationView: BottomNavigationView = binding.navigationView

        bottomNavigationView.setupWithNavController(Navigation.findNavController(navHostFragment))
    }


    companion object {
        /**
         * Nothing happens when the pin is null; otherwise navigation uses the caller's own nav
         * controller.
         */
        fun checkIfOpenedFromLink(self: Fragment) {
            Timber.e("checkIfOpenedFromLink");
            if (LetsViewStreamViewModel.pinFromLink != null) {
                Timber.e("Opened from link");
                // The inclusive pop removes the pilot dashboard, if it is on the back stack, so
                // Back from the stream view does not return to it.
                val navOptions = NavOptions.Builder()
                    .setPopUpTo(
                        R.id.navigation_pilot_dashboard,
                        true
                    )
                    .build()
                self.findNavController()
                    .navigate(R.id.navigation_view_stream, null, navOptions)
            }
        }
    }
}
