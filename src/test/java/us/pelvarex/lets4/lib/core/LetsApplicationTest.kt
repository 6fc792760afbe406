/*
 * Checks the session-expiry path. A user is marked logged in with only a refresh token that the
 * server refuses. Opening an activity must then lead to a Session Expired dialog, and confirming
 * it must log the user out and finish the activity. Each test runs against its own ApiStubServer.
 * The loading relay of IndividualLoginViewModel is cleared first because it is shared state.
 */
package us.pelvarex.lets4.lib.core

import android.os.Looper
import android.widget.Button
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.ApiStubServer
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.ui.auth.AuthScreens.dialogTexts
import us.pelvarex.android.drone.ui.auth.AuthScreens.openLoginActivity
import us.pelvarex.android.drone.ui.auth.AuthScreens.shownDialog
import us.pelvarex.lets4.lib.individual.IndividualLoginViewModel

@RunWith(RobolectricTestRunner::class)
class LetsApplicationTest {
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.installProviders()
        IndividualLoginViewModel.loading.accept(false)
    }

    @After
    fun tearDown() {
        TestSupport.stopServer(server)
    }

    /**
     * A logged-in user with no usable access token and a refresh token the server refuses: the
     * first API call (here the update check of an opening activity) ends the session.
     */
    @Test
    fun refusedTokenRefreshShowsSessionExpiredAndOkLogsOut() {
        // No access token is stored, so the first call has to refresh.
        LoginStore.putIsLoggedIn(true)
        // The server does not accept this refresh token.
        LoginStore.putRefreshToken("revoked-refresh-token")

        val activity = openLoginActivity()
        // The refresh and its failure happen asynchronously, so the test waits for the dialog
        // text.
        TestSupport.waitFor { "Session Expired" in dialogTexts() }
        // android.R.id.button1 is the dialog's positive button.
        shownDialog()!!.findViewById<Button>(android.R.id.button1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(LoginStore.getIsLoggedIn())
        // Logging out also finishes the activity that showed the dialog.
        assertTrue(activity.isFinishing)
    }
}
