/*
 * Opens the login activity through AuthScreens, moves its graph to the splash destination and
 * checks that, with nobody logged in, one idle pass of the main looper goes on to the login
 * destination. setUp clears the static pending link pin and login loading flag so earlier tests
 * cannot steer the splash.
 */
package us.pelvarex.android.drone.ui.splash

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel
import us.pelvarex.android.drone.ui.auth.AuthScreens.navController
import us.pelvarex.android.drone.ui.auth.AuthScreens.openLoginActivity
import us.pelvarex.android.drone.ui.auth.AuthScreens.shownDestination
import us.pelvarex.lets4.lib.individual.IndividualLoginViewModel

/** The splash screen, opened on its destination in the login graph. */
@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {
    @Before
    fun setUp() {
        TestSupport.installProviders()
        LetsViewStreamViewModel.pinFromLink = null
        IndividualLoginViewModel.loading.accept(false)
    }

    @Test
    fun loggedOutSplashGoesToLogin() {
        val login = openLoginActivity()
        navController(login).navigate(R.id.navigation_splash)
        assertEquals(R.id.navigation_splash, shownDestination(login))
        // idle runs only tasks already due, so the move to login must not be delayed.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_login, shownDestination(login))
    }
}
