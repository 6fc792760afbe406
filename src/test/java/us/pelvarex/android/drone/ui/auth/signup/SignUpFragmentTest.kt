/*
 * Robolectric tests of the sign-up screen, which is reached by navigating LoginActivity's nav
 * controller straight to the sign-up destination. signUp fills the first name, last name, email
 * and password fields, clicks the button and idles the looper. A successful sign-up shows up as
 * MainActivity being started, and a failed one as nothing started while the sign-up destination
 * stays shown. One test then pops back to the login fragment and calls its LoginViewModel
 * directly, to check that the new account logs in only with its own password. Setup resets the
 * same shared values as the login tests and starts a fresh ApiStubServer.
 */
package us.pelvarex.android.drone.ui.auth.signup

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.ApiStubServer
import us.pelvarex.android.drone.MainActivity
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel
import us.pelvarex.android.drone.login.LoginActivity
import us.pelvarex.android.drone.ui.auth.AuthScreens.clickLink
import us.pelvarex.android.drone.ui.auth.AuthScreens.navController
import us.pelvarex.android.drone.ui.auth.AuthScreens.openLoginActivity
import us.pelvarex.android.drone.ui.auth.AuthScreens.shownDestination
import us.pelvarex.android.drone.ui.auth.login.LoginFragment
import us.pelvarex.android.drone.ui.auth.login.LoginViewModel
import us.pelvarex.lets4.lib.individual.IndividualLoginViewModel

/** The sign-up screen, opened on its destination in the login graph (no button leads there). */
@RunWith(RobolectricTestRunner::class)
class SignUpFragmentTest {
    /**
     * Started in setUp and stopped in tearDown for each test.
     */
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.installProviders()
        // Reset because these objects keep their values across the tests in this JVM.
        LetsViewStreamViewModel.pinFromLink = null
        IndividualLoginViewModel.loading.accept(false)
    }

    @After
    fun tearDown() {
        TestSupport.stopServer(server)
    }

    @Test
    fun signUpCreatesAUserWhoCanThenLogIn() {
        val login = openSignUp()
        signUp(login, "Nora", "New", "nora@example.com", "nora-pass")
        // nextStartedActivity removes the Intent it returns, so the assertNull below sees only
        // activities started after this point.
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)

        // Back on the login screen, its view model's login (LoginUseCase) takes the new account,
        // and only with its password.
        navController(login).popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        // The login screen is the nav host's primary navigation fragment. The cast fails if
        // something other than LoginFragment is shown.
        val loginScreen = (login.supportFragmentManager.findFragmentById(R.id.login_nav_host) as NavHostFragment)
                .childFragmentManager.primaryNavigationFragment as LoginFragment
        // Scoped to the fragment, the provider returns the LoginViewModel the screen already holds
        // if it created one, so the call goes through the screen's own model.
        val viewModel = ViewModelProvider(loginScreen)[LoginViewModel::class.java]
        viewModel.onLoginClicked("nora@example.com", "wrong")
        shadowOf(Looper.getMainLooper()).idle()
        // A wrong password must start nothing.
        assertNull(shadowOf(login).nextStartedActivity)
        viewModel.onLoginClicked("nora@example.com", "nora-pass")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun signUpWithAnEmailInUseStaysOnTheForm() {
        val login = openSignUp()
        // The test expects this email to be taken already on the server, so the sign-up is
        // refused.
        signUp(login, "Sam", "Again", "solo@example.com", "other-pass")
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals(R.id.navigation_sign_up, shownDestination(login))
    }

    @Test
    fun loginLinkGoesBackToLogin() {
        val login = openSignUp()
        clickLink(login.findViewById(R.id.signup_btn_login), "Login")
        assertEquals(R.id.navigation_login, shownDestination(login))
    }

    /**
     * Idled after navigate so the sign-up fragment's views exist before signUp looks them up
     * through the activity.
     */
    private fun openSignUp(): LoginActivity {
        val login = openLoginActivity()
        navController(login).navigate(R.id.navigation_sign_up)
        shadowOf(Looper.getMainLooper()).idle()
        return login
    }

    private fun signUp(login: LoginActivity, first: String, last: String, email: String, password: String) {
        login.findViewById<EditText>(R.id.signup_first_name_et).setText(first)
        login.findViewById<EditText>(R.id.signup_last_name_et).setText(last)
        login.findViewById<EditText>(R.id.signup_email_et).setText(email)
        login.findViewById<EditText>(R.id.signup_password_et).setText(password)
        login.findViewById<Button>(R.id.signup_btn).performClick()
        // Idled so the result of the sign-up request reaches the screen before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
