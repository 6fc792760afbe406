/*
 * Provides a drawer-based main screen whose menu drives a nested navigation host and whose logout
 * item goes through MainViewModel. onCreateView inflates both the screen binding and a separate
 * trailing-item binding, and initDrawer needs both. onViewCreated observes the view model's
 * navigation events on the view lifecycle and moves to the login screen when a LoginDestination
 * arrives. initDrawer wires the open and close controls, binds the menu to the nested host's
 * controller, attaches trailing views and sets the subscription label from the stored org type.
 */
package us.pelvarex.android.drone.ui.main

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.internal.NavigationMenuView
import dagger.hilt.android.AndroidEntryPoint
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.databinding.DrawerEndImageBinding
import us.pelvarex.android.drone.databinding.FragmentMainBinding
import us.pelvarex.android.drone.navigation.LoginDestination
import us.pelvarex.lets4.lib.core.LoginStore

@AndroidEntryPoint
class MainFragment : Hilt_MainFragment() {

    val viewmodel: MainViewModel by viewModels()
    private lateinit var binding: FragmentMainBinding;
    /**
     * Kept as its own binding so the subscription item's text can be set after it becomes that
     * item's action view; the other items get a layout id and so leave no handle to their views.
     */
    private lateinit var drawerSubscriptionItemBinding: DrawerEndImageBinding;


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMainBinding.inflate(inflater)
        drawerSubscriptionItemBinding = DrawerEndImageBinding.inflate(inflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only LoginDestination triggers navigation; any other emitted value is ignored.
        viewmodel.navigation.observe(viewLifecycleOwner) {
            when (it) {
                is LoginDestination -> {
                    findNavController().navigate(R.id.action_main_to_login_screen)
                }
            }
        }
        initDrawer(view)
    }


    private fun initDrawer(view: View) {
        binding.navigationDrawerBtn.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }

        val navHostFragment = view.findViewById<View>(R.id.fragment_host_drawer)
        val navigationMenuView = binding.navView.getChildAt(0) as NavigationMenuView
        val header = binding.navView.getHeaderView(0)

        val drawer_close: LinearLayout = header.findViewById(R.id.drawer_close)

        drawer_close.setOnClickListener {
            binding.drawerLayout.closeDrawer(Gravity.LEFT)
        }

        navHostFragment.let {
            binding.navView.setupWithNavController(Navigation.findNavController(navHostFragment))

            binding.navView.menu.findItem(R.id.navigation_drawer_home)
                .setActionView(R.layout.drawer_end_image)
            binding.navView.menu.findItem(R.id.navigation_drawer_accounts)
                .setActionView(R.layout.drawer_end_image)
            // This view instance is the one whose textView the org-type check below fills in.
            binding.navView.menu.findItem(R.id.navigation_drawer_subscription)
                .setActionView(drawerSubscriptionItemBinding.root)

            // Returning true marks the click as handled, so the menu does not also pass it on as a
            // navigation selection.
            binding.navView.menu.findItem(R.id.navigation_drawer_logout)
                .setOnMenuItemClickListener {
                    // The host activity may be null if the fragment is detached, and it is handed
                    // on unchanged.
                    viewmodel.logout(activity)
                    true
                }
            // An org type of 0 shows "Enterprise"; any other value, such as 2, leaves the label
            // empty.
            when(LoginStore.getOrgType()) {
                0 -> drawerSubscriptionItemBinding.textView.text = "Enterprise"
                else -> drawerSubscriptionItemBinding.textView.text = ""
            }
        }

    }
}
