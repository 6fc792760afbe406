/*
 * A Robolectric test that goes from MainActivity's Subscription tab to the contact form, fills in
 * the email, topic and message, submits, and checks the mail Intent the form starts. It then
 * presses back and waits for the subscription screen. setUp starts the server, binds the streamer
 * service and logs a pilot in before MainScreen starts the activity.
 */
package us.pelvarex.android.drone.ui.contactus

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ApiStubServer
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.ui.main.MainScreen
import us.pelvarex.android.drone.ui.subscription.SubscriptionFragment

@RunWith(RobolectricTestRunner::class)
class ContactUsFragmentTest {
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
    fun submitHandsTheMailAppTheThreeValuesAndBackReturns() {
        val activity = MainScreen.start()
        MainScreen.choose(activity, "Subscription")
        activity.findViewById<View>(R.id.subscription_contact_btn).performClick()
        // Waits because the navigation the click triggers has not finished when performClick
        // returns.
        TestSupport.waitFor { ContactUsFragment::class.java in MainScreen.shown(activity) }

        activity.findViewById<TextInputLayout>(R.id.contact_us_email_input).editText!!.setText("pat@example.com")
        activity.findViewById<TextInputLayout>(R.id.contact_us_topic_input).editText!!.setText("Billing")
        activity.findViewById<TextInputLayout>(R.id.contact_us_message_input).editText!!.setText("Please add two seats.")
        activity.findViewById<View>(R.id.contact_us_submit_btn).performClick()

        // Taken from the application's shadow. A null here means no activity was started, and the
        // next line fails.
        val mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // ACTION_SENDTO with a bare mailto: URI leaves the choice to mail apps, and the recipient
        // travels in EXTRA_EMAIL instead.
        assertEquals(Uri.parse("mailto:"), mail.data)
        assertArrayEquals(arrayOf("support@vendor.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Billing", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The message must lead the body and the entered email must appear somewhere in it. The
        // body is the failure message.
        assertTrue(text, text.startsWith("Please add two seats.") && text.contains("pat@example.com"))

        activity.findViewById<View>(R.id.back_btn).performClick()
        TestSupport.waitFor { SubscriptionFragment::class.java in MainScreen.shown(activity) }
    }
}
