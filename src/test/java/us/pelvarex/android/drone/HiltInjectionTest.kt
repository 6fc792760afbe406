package us.pelvarex.android.drone

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.pelvarex.android.drone.login.LoginActivity
import us.pelvarex.android.drone.ui.auth.login.LoginFragment
import us.pelvarex.android.drone.ui.auth.login.LoginViewModel

@RunWith(RobolectricTestRunner::class)
class HiltInjectionTest {

    @Test
    fun loginActivityHostsLoginFragmentWhoseViewModelHiltMakes() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue("application is $app", app is App)
        assertTrue((app as App).generatedComponent() is App_HiltComponents.SingletonC)

        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.generatedComponent() is App_HiltComponents.ActivityC)

        // The login graph's start screen, inside the activity's nav host.
        val fragment = findFragment(activity.supportFragmentManager)
        assertNotNull("no LoginFragment in LoginActivity", fragment)
        fragment!!
        assertTrue(fragment.generatedComponent() is App_HiltComponents.FragmentC)
        assertTrue(fragment.defaultViewModelProviderFactory is HiltViewModelFactory)

        // The fragment's own `by viewModels()` value. LoginViewModel takes a LoginUseCase, which
        // only Hilt's ViewModelC can supply.
        val delegate = LoginFragment::class.java.getDeclaredField("viewModel\$delegate")
        delegate.isAccessible = true
        val viewModel = (delegate.get(fragment) as Lazy<*>).value
        assertTrue(viewModel is LoginViewModel)
        assertSame(viewModel, ViewModelProvider(fragment)[LoginViewModel::class.java])
    }

    private fun findFragment(manager: FragmentManager): LoginFragment? {
        for (fragment: Fragment in manager.fragments) {
            if (fragment is LoginFragment) {
                return fragment
            }
            findFragment(fragment.childFragmentManager)?.let { return it }
        }
        return null
    }
}
