/*
 * Walks the forgot-password screens inside LoginActivity's nav graph. The test navigates straight
 * to the email step, then fills each screen and taps its button. After each tap it idles the main
 * looper so the navigation completes, then checks the shown destination and the state held in the
 * activity's ForgotPasswordViewModel. That state moves from awaiting the email, to awaiting the
 * code, to awaiting the new password, and back to awaiting the email once the login screen shows.
 */
package us.pelvarex.android.drone.ui.auth.forgotPassword

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** The forgot-password screens, opened on their first destination in the login graph. They ask no server. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordFragmentsTest {
    @Before
    fun setUp() {
        // The login activity is built with content providers in place, as a real app start would
        // have them.
        TestSupport.installProviders()
        // Both are static and shared with other test classes, so they are reset for a known
        // starting point.
        LetsViewStreamViewModel.pinFromLink = null
        IndividualLoginViewModel.loading.accept(false)
    }

    @Test
    fun emailThenCodeThenNewPasswordEndsOnLogin() {
        val login = openLoginActivity()
        navController(login).navigate(R.id.navigation_forgot_password_email)
        shadowOf(Looper.getMainLooper()).idle()
        // The state is read from the activity-scoped view model; the checks below assume the
        // screens share this instance.
        val state = ViewModelProvider(login)[ForgotPasswordViewModel::class.java].state

        login.findViewById<EditText>(R.id.forgot_pwd_et).setText("pilot@example.com")
        login.findViewById<Button>(R.id.next_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_forgot_password_code, shownDestination(login))
        assertTrue(state.value is AwaitingCodeState)
        // The code screen names the email the code went to.
        assertEquals("pilot@example.com", login.findViewById<TextView>(R.id.forgot_pwd_result_email).text.toString())

        // The code screen reuses the forgot_pwd_et and next_btn ids of the email screen; after
        // navigation, the lookup finds the field on the screen now shown.
        login.findViewById<EditText>(R.id.forgot_pwd_et).setText("123456")
        login.findViewById<Button>(R.id.next_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_forgot_password_new_pwd, shownDestination(login))
        assertTrue(state.value is AwaitingNewPasswordState)

        login.findViewById<EditText>(R.id.forgot_pwd_new_password_et).setText("new-pass")
        login.findViewById<Button>(R.id.save_btn).performClick()
        // The main looper is idled so the navigation back to login completes before the
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_login, shownDestination(login))
        // A later run starts from the email step again.
        assertTrue(state.value is AwaitingEmailState)
    }
}
