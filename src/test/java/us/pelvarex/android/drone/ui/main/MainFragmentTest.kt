/*
 * Drives the logged-in main activity under Robolectric against a local API server and checks the
 * drawer, the subscription row's label, the frame-rate reset on start, logout, a pending link pin
 * and view-observer cleanup. Each test begins from the state setUp leaves: the server running,
 * providers installed, the streamer service bound, no pending pin, a stored push token and a
 * logged-in pilot. tearDown clears the pin and stops the server. Screens are reached through
 * MainScreen. Its start waits for Home's first tab, and its choose opens the drawer, runs the
 * slide and taps a row by its exact label. Its shown lists the resumed fragment classes, outermost
 * first.
 */
package us.pelvarex.android.drone.ui.main

import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ApiStubServer
import us.pelvarex.android.drone.DroneStore
import us.pelvarex.android.drone.MainActivity
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel
import us.pelvarex.android.drone.lets.viewmodels.PilotDashboardViewModel
import us.pelvarex.android.drone.login.LoginActivity
import us.pelvarex.android.drone.navigation.LoginDestination
import us.pelvarex.android.drone.ui.account.AccountFragment
import us.pelvarex.android.drone.ui.auth.login.LoginFragment
import us.pelvarex.android.drone.ui.dashboard.DashboardFragment
import us.pelvarex.android.drone.ui.home.HomeFragment
import us.pelvarex.android.drone.ui.main.MainScreen.shown
import us.pelvarex.android.drone.ui.subscription.SubscriptionFragment
import us.pelvarex.android.drone.ui.viewstream.ViewStreamFragment
import us.pelvarex.lets4.lib.activity.LauncherActivity
import us.pelvarex.lets4.lib.core.LoginStore

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    /**
     * A new server is started in each setUp and stopped in tearDown; the logout test reads the
     * device record it keeps.
     */
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.installProviders()
        TestSupport.bindStreamerService()
        // pinFromLink is static and outlives a test; a leftover pin would make start() land on the
        // view-stream tab rather than the dashboard, as pendingLinkPinOpensTheViewStreamTab shows.
        LetsViewStreamViewModel.pinFromLink = null
        // The device registers with a push token, so logout has one to drop.
        LoginStore.putPushToken("push-token-1")
        // This runs after the token is stored, and the logout test expects the server's device
        // record to already carry that token before any screen opens.
        TestSupport.logIn("pilot@example.com", "pilot-pass")
    }

    @After
    fun tearDown() {
        // This is cleared again so that a pin set here, or left unused by a failing test, cannot
        // reach a later test through the static field.
        LetsViewStreamViewModel.pinFromLink = null
        TestSupport.stopServer(server)
    }

    @Test
    fun drawerOpensClosesAndEachItemShowsItsScreen() {
        // start() returns only once Dashboard or ViewStream has resumed; with no pin set, it is
        // the dashboard.
        val activity = MainScreen.start()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Home first: the bottom tabs over the pilot dashboard.
        assertTrue(shown(activity).containsAll(listOf(HomeFragment::class.java, DashboardFragment::class.java)))

        activity.findViewById<View>(R.id.navigation_drawer_btn).performClick()
        // Robolectric draws no frames, so animate idles the main looper sixty times for 16 ms each
        // and calls computeScroll after each step; without it, the open check would run before the
        // slide finished.
        MainScreen.animate(activity)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // drawerItem finds the TextView whose text equals the label exactly and climbs to its
        // first clickable ancestor, so the tap lands on the row itself.
        MainScreen.drawerItem(activity, "Close").performClick()
        MainScreen.animate(activity)
        // isDrawerVisible is false only once the drawer is fully off screen, so a drawer left
        // partly closed fails here where isDrawerOpen would not.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START))

        // Home comes last, so the loop also covers going back from Account and Subscription; each
        // choose reopens the drawer from the toolbar button.
        for ((label, screen) in listOf(
            "Account" to AccountFragment::class.java,
            "Subscription" to SubscriptionFragment::class.java,
            "Home" to HomeFragment::class.java,
        )) {
            MainScreen.choose(activity, label)
            // The message names what is shown, which tells a wrong screen apart from no screen.
            assertTrue("$label shows ${shown(activity)}", screen in shown(activity))
            assertFalse(drawer.isDrawerVisible(GravityCompat.START))
        }
    }

    @Test
    fun subscriptionItemReadsEnterpriseOnlyForOrgTypeZero() {
        // Org type 0 is what the store holds after setUp's login; the label reads Enterprise only
        // then, and is empty for org type 1.
        assertEquals(0, LoginStore.getOrgType())
        assertEquals("Enterprise", subscriptionLabel(MainScreen.start()))

        LoginStore.putOrgType(1)
        // The label is checked on a newly started activity after the org type changes.
        assertEquals("", subscriptionLabel(MainScreen.start()))
    }

    @Test
    fun startResetsOnlyAStoredSixtyFps() {
        DroneStore.framerate = 60
        MainScreen.start()
        assertEquals(30, DroneStore.framerate)

        DroneStore.framerate = 24
        MainScreen.start()
        assertEquals(24, DroneStore.framerate)
    }

    @Test
    fun logoutTellsTheServerClearsTheStoreAndEndsOnTheLoginScreen() {
        assertEquals("push-token-1", server.productDevice(6001)!!["push_token"])
        val activity = MainScreen.start()
        // A non-zero count is set first, so the check for 0 after logout shows that logout reset
        // it.
        PilotDashboardViewModel.viewers.accept(3)

        MainScreen.choose(activity, "Log out")
        // Logout finishes the main activity, and the server and store checks below wait for that.
        TestSupport.waitFor { activity.isFinishing }

        // The device stays registered to the product, now without a push token.
        val device = server.productDevice(6001)!!
        assertEquals(LoginStore.getDeviceId(), device["device_id"])
        assertNull(device["push_token"])
        assertFalse(LoginStore.getIsLoggedIn())
        // The check is <= 0 rather than an exact value: only that no product remains stored is
        // required.
        assertTrue(LoginStore.getProductId() <= 0)
        assertEquals(0, PilotDashboardViewModel.viewers.value)

        // The launcher, started from the application, finds nobody logged in and opens the login.
        val launch = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, launch.component!!.className)
        // Robolectric records started intents without launching them, so each hop, launcher then
        // login, is built by hand from the recorded intent.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
        val loginIntent = shadowOf(launcher).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, loginIntent.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        TestSupport.waitFor { LoginFragment::class.java in shown(login) }
    }

    @Test
    fun pendingLinkPinOpensTheViewStreamTab() {
        LetsViewStreamViewModel.pinFromLink = "111111"
        val activity = MainScreen.start()
        // start() already accepts ViewStream as Home's first tab; this wait makes sure it is the
        // one resumed.
        TestSupport.waitFor { ViewStreamFragment::class.java in shown(activity) }

        val home = MainScreen.fragments(activity).first { it is HomeFragment }
        // The bottom tabs are a NavHostFragment nested in Home's child fragment manager under
        // fragNavHost.
        val tabs = home.childFragmentManager.findFragmentById(R.id.fragNavHost) as NavHostFragment
        assertEquals(R.id.navigation_view_stream, tabs.navController.currentDestination!!.id)
        // The nav destination and the bottom bar's selected item must agree, or the bar would
        // highlight the wrong tab.
        assertEquals(R.id.navigation_view_stream, home.requireView().findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId)
        // The dashboard was popped, so back does not return to it.
        assertNull(tabs.navController.previousBackStackEntry)
        // The view-stream tab took the pin and used it up.
        assertEquals("111111", activity.findViewById<TextView>(R.id.connect_to_stream_link_edittext).text.toString())
        // With the pin consumed, a later start lands on the dashboard again.
        assertNull(LetsViewStreamViewModel.pinFromLink)
    }

    @Test
    fun leavingLeavesNoNavigationObserverAndBackStillOpensTheLogin() {
        val activity = MainScreen.start()
        // This instance is held across the contact-us round trip, and its viewmodel is the one
        // checked and driven below.
        val main = MainScreen.fragments(activity).first { it is MainFragment } as MainFragment

        // Contact us (from the subscription screen) takes the main screen's place; back brings it again.
        MainScreen.choose(activity, "Subscription")
        activity.findViewById<View>(R.id.subscription_contact_btn).performClick()
        // A null view means the fragment's view was destroyed when contact us replaced it.
        TestSupport.waitFor { main.view == null }
        assertFalse("the gone view still observes navigation", main.viewmodel.navigation.hasObservers())
        activity.onBackPressed()
        TestSupport.waitFor { MainFragment::class.java in shown(activity) }

        // Setting a destination on the same viewmodel after coming back must still start the
        // login, so the recreated view observes navigation again.
        main.viewmodel.navigation.value = LoginDestination()
        // The condition is always true; the check below relies on the navigation value having been
        // acted on first.
        TestSupport.waitFor { true }
        // Unlike logout's launcher, this start is recorded on the activity's own shadow.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Reads the label from the child with id textView inside the drawer's subscription row.
     */
    private fun subscriptionLabel(activity: MainActivity): String =
        activity.findViewById<View>(R.id.nav_view).findViewById<View>(R.id.navigation_drawer_subscription)
            .findViewById<TextView>(R.id.textView).text.toString()
}

