/*
 * Tests the login paths against the API stub server, starting either from LoginActivity or from
 * the splash and launcher chain. The private logIn types the email and password and taps login
 * without waiting; each test then waits for what that account leads to. In these tests, some stub
 * accounts finish the activity, some open an org or product choice, and some show the error
 * dialog. After a successful login the tests check LoginStore's ids and that the stub's product
 * record now carries this device's id.
 */
package us.pelvarex.android.drone.ui.auth.login

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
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
import us.pelvarex.android.drone.BranchLinkSplashActivity
import us.pelvarex.android.drone.MainActivity
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel
import us.pelvarex.android.drone.login.LoginActivity
import us.pelvarex.android.drone.ui.auth.AuthScreens
import us.pelvarex.android.drone.ui.auth.AuthScreens.clickRow
import us.pelvarex.android.drone.ui.auth.AuthScreens.dialogTexts
import us.pelvarex.android.drone.ui.auth.AuthScreens.openLoginActivity
import us.pelvarex.android.drone.ui.auth.AuthScreens.shownDestination
import us.pelvarex.android.drone.ui.auth.AuthScreens.shownDialog
import us.pelvarex.lets4.lib.activity.LauncherActivity
import us.pelvarex.lets4.lib.core.LoginStore
import us.pelvarex.lets4.lib.individual.IndividualLoginViewModel

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    /**
     * Created fresh in setUp for each test and stopped in tearDown.
     */
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.installProviders()
        // Static state shared with other test classes, reset so no link pin or loading flag from
        // an earlier test affects the login screen.
        LetsViewStreamViewModel.pinFromLink = null
        IndividualLoginViewModel.loading.accept(false)
    }

    @After
    fun tearDown() {
        TestSupport.stopServer(server)
    }

    /**
     * The whole path from the launcher icon. Robolectric does not start activities or hand back
     * results by itself, so each started intent is built as the next activity, and the login
     * activity's result is handed to the launcher, as Android would.
     */
    @Test
    fun openTheAppAndLogInReachesMainActivity() {
        val app = RuntimeEnvironment.getApplication()
        // The splash is built with the package's launch intent, as it would receive it from the
        // launcher icon.
        val splash = Robolectric.buildActivity(BranchLinkSplashActivity::class.java,
                app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val toLauncher = shadowOf(splash).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, toLauncher.component!!.className)

        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, toLauncher).setup().get()
        // A for-result start keeps both the intent and its request, so the result can be handed
        // back below.
        val forLogin = shadowOf(launcher).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, forLogin.intent.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, forLogin.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        logIn(login, "pilot@example.com", "pilot-pass")
        // The login screen finishes only after the server has answered, on another thread.
        TestSupport.waitFor { login.isFinishing }

        // Hands the login's result code and data back to the launcher, which then starts
        // MainActivity and finishes.
        shadowOf(launcher).receiveResult(forLogin.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        val toMain = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        assertTrue(launcher.isFinishing)
        // This device now holds the pilot's drone on the server.
        assertEquals(6001, LoginStore.getProductId())
        assertEquals(LoginStore.getDeviceId(), server.productDevice(6001)!!["device_id"])
    }

    @Test
    fun loggedInLauncherGoesStraightToMainActivity() {
        // Logs in through the library directly, so the launcher finds a session already present
        // when it starts.
        TestSupport.logIn("pilot@example.com", "pilot-pass")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        // No login screen on the way.
        assertNull(shadowOf(launcher).nextStartedActivity)
        assertTrue(launcher.isFinishing)
    }

    /**
     * An individual org (type 1) goes through the billing login and the entitlements sync first;
     * the billing stand-in answers unpaid, and the login code reads no entitlement.
     */
    @Test
    fun individualAccountLogsInThroughBilling() {
        val login = openLoginActivity()
        logIn(login, "solo@example.com", "solo-pass")
        TestSupport.waitFor { login.isFinishing }
        assertEquals(1, LoginStore.getOrgType())
        assertEquals(1001, LoginStore.getProductId())
    }

    @Test
    fun loginErrorsShowInTheErrorDialog() {
        val login = openLoginActivity()
        logIn(login, "pilot@example.com", "wrong")
        // The error arrives with the server's reply, so the test waits for the dialog to show.
        TestSupport.waitFor { shownDialog() != null }
        assertTrue(dialogTexts().toString(), "Invalid email or password" in dialogTexts())
        assertFalse(LoginStore.getIsLoggedIn())
        // Dismissed so the next wait holds until the second login's dialog is showing.
        shownDialog()!!.dismiss()

        logIn(login, "noorg@example.com", "noorg-pass")
        TestSupport.waitFor { shownDialog() != null }
        assertTrue(dialogTexts().toString(), "You are not part of any organizations" in dialogTexts())
        // A login that stops at the error dialog leaves the activity running on the login
        // destination.
        assertFalse(login.isFinishing)
        assertEquals(R.id.navigation_login, shownDestination(login))
    }

    @Test
    fun accountWithNoProductsIsSentToSignUpOnTheWebsite() {
        val login = openLoginActivity()
        logIn(login, "empty@example.com", "empty-pass")
        TestSupport.waitFor { shownDialog() != null }
        assertTrue(dialogTexts().toString(), "No active subscription" in dialogTexts())
        assertFalse(LoginStore.getIsLoggedIn())
    }

    @Test
    fun severalOrgsOpenTheOrgChoiceAndTheChosenOrgLogsIn() {
        val login = openLoginActivity()
        logIn(login, "multi@example.com", "multi-pass")
        TestSupport.waitFor { shownDestination(login) == R.id.navigation_choose_org }
        // Rows appear only after the list is filled and laid out. Two rows means both orgs of this
        // account are listed.
        TestSupport.waitFor { login.findViewById<ListView>(R.id.activity_org_one_listview)?.childCount == 2 }

        clickRow(login.findViewById(R.id.activity_org_one_listview), "Skyline Surveying")
        TestSupport.waitFor { login.isFinishing }
        assertEquals(201, LoginStore.getOrgId())
        assertEquals(2001, LoginStore.getProductId())
        assertEquals(LoginStore.getDeviceId(), server.productDevice(2001)!!["device_id"])
    }

    @Test
    fun severalProductsOpenTheProductChoiceAndAskBeforeTakingAProduct() {
        val login = openLoginActivity()
        logIn(login, "fleet@example.com", "fleet-pass")
        TestSupport.waitFor { shownDestination(login) == R.id.navigation_choose_product }
        TestSupport.waitFor { (login.findViewById<ListView>(R.id.activity_org_two_listview)?.childCount ?: 0) > 0 }
        val list = login.findViewById<ListView>(R.id.activity_org_two_listview)
        // The list shows section labels with counts: one product available and one assigned.
        assertTrue(AuthScreens.texts(list).toString(), AuthScreens.texts(list).containsAll(listOf("Available (1)", "Assigned (1)")))

        // Cancel keeps the product where it is and the user on the list.
        clickRow(list, "Fleet Drone 2")
        TestSupport.waitFor { "Product In Use" in dialogTexts() }
        // button2 is the dialog's negative button, the cancel this step checks.
        shownDialog()!!.findViewById<Button>(android.R.id.button2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(login.isFinishing)
        // Product 3002 is still held on the server by "other-device".
        assertEquals("other-device", server.productDevice(3002)!!["device_id"])

        clickRow(list, "Fleet Drone 2")
        TestSupport.waitFor { "Product In Use" in dialogTexts() }
        // button1 is the positive button; it takes the product and lets the login finish.
        shownDialog()!!.findViewById<Button>(android.R.id.button1).performClick()
        TestSupport.waitFor { login.isFinishing }
        assertEquals(3002, LoginStore.getProductId())
        assertEquals(LoginStore.getDeviceId(), server.productDevice(3002)!!["device_id"])
    }

    /**
     * Types into the login screen and taps login without waiting. Each caller waits for whatever
     * that account should lead to.
     */
    private fun logIn(login: LoginActivity, email: String, password: String) {
        login.findViewById<EditText>(R.id.login_email_et).setText(email)
        login.findViewById<EditText>(R.id.login_password_et).setText(password)
        login.findViewById<Button>(R.id.login_btn).performClick()
    }
}
