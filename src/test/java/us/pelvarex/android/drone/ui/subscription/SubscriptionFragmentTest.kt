/*
 * Opens the subscription screen from the main activity's drawer for a logged-in pilot. It checks
 * the plan text and a button that opens the dashboard page, then the contact-us button. It also
 * checks that leaving for contact us drops the view model's navigation observer. Both tests go
 * through openSubscription, which uses MainScreen.start and choose and asserts the screen has
 * resumed before returning it. The server is started before logIn in setUp and stopped in
 * tearDown.
 */
package us.pelvarex.android.drone.ui.subscription

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ApiStubServer
import us.pelvarex.android.drone.MainActivity
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.ui.contactus.ContactUsFragment
import us.pelvarex.android.drone.ui.main.MainScreen

@RunWith(RobolectricTestRunner::class)
class SubscriptionFragmentTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.installProviders()
        TestSupport.bindStreamerService()
        TestSupport.logIn("pilot@example.com", "pilot-pass")
    }

    @After
    fun tearDown() {
        TestSupport.stopServer(server)
    }

    @Test
    fun showsTheEnterprisePlanAndItsButtonsOpenTheDashboardPageAndContactUs() {
        val activity = openSubscription()
        val text = activity.findViewById<TextView>(R.id.subscription_text)
        val button = activity.findViewById<TextView>(R.id.subscription_btn)
        assertEquals(View.VISIBLE, text.visibility)
        assertTrue(text.text.startsWith("You're on an \"Enterprise\" subscription plan"))
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals("Open Northwind Dashboard", button.text.toString())

        button.performClick()
        // The browser intent is recorded on the application's shadow, not the activity's.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The button sends ACTION_VIEW with a fixed web address instead of opening a screen in the
        // app.
        assertEquals(Uri.parse("https://dashboard.northwind.example"), opened.data)

        activity.findViewById<View>(R.id.subscription_contact_btn).performClick()
        TestSupport.waitFor { ContactUsFragment::class.java in MainScreen.shown(activity) }
    }

    @Test
    fun contactUsLeavesNoNavigationObserverBehind() {
        val activity = openSubscription()
        val subscription = MainScreen.fragments(activity).first { it is SubscriptionFragment }
        // A provider on the same fragment returns the instance the fragment itself uses, so its
        // observers are the ones the fragment added.
        val model = ViewModelProvider(subscription)[SubscriptionViewModel::class.java]

        activity.findViewById<View>(R.id.subscription_contact_btn).performClick()
        // A null view means contact us replaced the screen and its view was destroyed.
        TestSupport.waitFor { subscription.view == null }

        // No observer may remain once the view is gone; one left would still react to navigation.
        assertFalse("the gone view still observes navigation", model.navigation.hasObservers())
    }

    private fun openSubscription(): MainActivity {
        val activity = MainScreen.start()
        MainScreen.choose(activity, "Subscription")
        // Fails early if the drawer tap did not land on the subscription screen.
        assertTrue(SubscriptionFragment::class.java in MainScreen.shown(activity))
        return activity
    }
}
