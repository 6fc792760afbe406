/*
 * Robolectric tests of LoginActivity's login screen that check its outside links, the
 * stream-viewer button, the server chooser hidden behind logo taps, and the prefilled email and
 * password. setUp starts a server through TestSupport and resets values held on shared objects,
 * and tearDown stops that server. Each action goes through a helper that clicks a view, sends
 * touch events or presses a dialog button found by its label, and then idles the main looper so
 * posted work and dialogs settle before the test asserts. openedPage consumes the next started
 * Intent, so each link check sees only the page opened by the click just before it.
 */
package us.pelvarex.android.drone.ui.auth.login

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.ApiStubServer
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel
import us.pelvarex.android.drone.login.LoginActivity
import us.pelvarex.android.drone.ui.auth.AuthScreens.clickLink
import us.pelvarex.android.drone.ui.auth.AuthScreens.dialogTexts
import us.pelvarex.android.drone.ui.auth.AuthScreens.openLoginActivity
import us.pelvarex.android.drone.ui.auth.AuthScreens.shownDestination
import us.pelvarex.android.drone.ui.auth.AuthScreens.shownDialog
import us.pelvarex.android.drone.ui.auth.AuthScreens.texts
import us.pelvarex.lets4.lib.core.LoginStore
import us.pelvarex.lets4.lib.individual.IndividualLoginViewModel

/** The login screen's other controls. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no test reuses another test's server.
     */
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.installProviders()
        // Reset because these values live on objects shared by every test in the JVM, so a value
        // left by an earlier test would carry into this one.
        LetsViewStreamViewModel.pinFromLink = null
        IndividualLoginViewModel.loading.accept(false)
    }

    @After
    fun tearDown() {
        TestSupport.stopServer(server)
    }

    @Test
    fun linksAndForgotPasswordOpenTheirPages() {
        val login = openLoginActivity()

        // Sign Up asks first, then opens the website.
        clickLink(login.findViewById(R.id.login_btn_sign_up), "Sign Up")
        // The dialog's full text list is the failure message, so a failed check shows what the
        // dialog did say.
        assertTrue(dialogTexts().toString(), "No active subscription" in dialogTexts())
        clickButton("OK")
        // The Sign Up page opens only after the dialog's OK button, which is why clickButton comes
        // first.
        assertEquals("https://vision.vendor.example", openedPage(login))

        // One view holds both links, and the label given to clickLink decides which one is
        // clicked.
        clickLink(login.findViewById(R.id.login_terms_of_service), "Terms of Service")
        assertEquals("https://vendor.example/tos", openedPage(login))
        clickLink(login.findViewById(R.id.login_terms_of_service), "Privacy Policy")
        assertEquals("https://vendor.example/privacy-policy", openedPage(login))

        login.findViewById<Button>(R.id.login_forgot_password_btn).performClick()
        assertEquals("https://vision.vendor.example/forgot", openedPage(login))
        // Forgot Password opens a page but leaves navigation on the login destination.
        assertEquals(R.id.navigation_login, shownDestination(login))
    }

    @Test
    fun viewStreamButtonOpensTheStreamViewer() {
        val login = openLoginActivity()
        login.findViewById<Button>(R.id.login_view_stream_btn).performClick()
        // Idled so any work the click posted runs before the destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_unauth_view_stream, shownDestination(login))
    }

    @Test
    fun fiveLogoTapsWithinThreeSecondsOpenTheServerChooser() {
        val login = openLoginActivity()
        val logo = login.findViewById<android.view.View>(R.id.login_logo)

        // Four taps, then three seconds pass: the count starts again.
        repeat(4) { tap(logo) }
        // Advancing the looper clock three seconds puts the first four taps outside the window, so
        // the next tap counts as one and no dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        tap(logo)
        assertNull(shownDialog())
        // These four taps plus the one before make five within three seconds, so the chooser
        // opens.
        repeat(4) { tap(logo) }
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("Choose Server", "Development", "Production")))

        // Kept so the test can check later that choosing a server replaces the unauthenticated API
        // instance.
        val apiBefore = IndividualLoginViewModel.unauthenticatedApi
        // The server list is a RecyclerView inside the dialog's window, and findRecycler walks
        // down to it.
        val items = findRecycler(shownDialog()!!.window!!.decorView)!!
        // The row is picked by its text, not by position, so reordering the list does not break
        // the test.
        val development = (0 until items.childCount).map { items.getChildAt(it) }.first { "Development" in texts(it) }
        development.performClick()
        clickButton("Choose")
        // After Development is chosen, the test expects LoginStore to hold environment 0.
        assertEquals(0, LoginStore.getServerEnvironment())
        assertNotSame(apiBefore, IndividualLoginViewModel.unauthenticatedApi)
    }

    /** After a logout the last login's email and password are still filled in. */
    @Test
    fun lastLoginIsPrefilled() {
        TestSupport.logIn("pilot@example.com", "pilot-pass")
        // clear() serves as the logout, and the fields must still be filled after it.
        LoginStore.clear()

        val login = openLoginActivity()
        assertEquals("pilot@example.com", login.findViewById<EditText>(R.id.login_email_et).text.toString())
        assertEquals("pilot-pass", login.findViewById<EditText>(R.id.login_password_et).text.toString())
    }

    /**
     * Reads and removes the next activity started from login through its Robolectric shadow,
     * requires ACTION_VIEW, and returns the data URI string. If nothing was started, the Intent is
     * null and the call fails.
     */
    private fun openedPage(login: LoginActivity): String {
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        return intent.dataString!!
    }

    /**
     * Sends a down and an up at (1, 1) with the same timestamp through dispatchTouchEvent, so the
     * view's touch handling runs. performClick would skip any touch listener. Idling afterwards
     * lets tap-count logic and any dialog it opens settle.
     */
    private fun tap(view: android.view.View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Clicks the first TextView in the shown dialog whose text matches label ignoring case; a
     * Button is a TextView, so dialog buttons match. It fails if no dialog is shown or no view
     * matches.
     */
    private fun clickButton(label: String) {
        val button = findText(shownDialog()!!.window!!.decorView, label)!!
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search in child order that returns the first match. A TextView that does not
     * match ends its branch with null.
     */
    private fun findText(view: android.view.View, label: String): TextView? = when (view) {
        is TextView -> view.takeIf { it.text.toString().equals(label, ignoreCase = true) }
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), label) }
        else -> null
    }

    /**
     * Depth-first search that returns the first RecyclerView found without looking inside it.
     */
    private fun findRecycler(view: android.view.View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRecycler(view.getChildAt(it)) }
        else -> null
    }
}
