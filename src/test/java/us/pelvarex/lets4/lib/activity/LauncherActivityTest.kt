/*
 * Checks how LauncherActivity handles the result for request code 1213. A cancelled result leaves
 * setup incomplete, and an OK result marks it complete in LoginStore. The activity is only
 * created, not started, and onActivityResult is called directly with each result code in turn.
 */
package us.pelvarex.lets4.lib.activity

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.lets4.lib.core.LoginStore

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    /** The setup screen's answer (request 1213): only a finished setup is remembered. */
    @Test
    fun setupIsCompleteOnlyWhenTheSetupScreenSaysOk() {
        TestSupport.installProviders()
        // Set before create, so the launcher is created for a logged-in user.
        LoginStore.putIsLoggedIn(true)
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).create().get()

        // CANCELED is applied first, so the false cannot be left over from the OK case.
        val complete = listOf(Activity.RESULT_CANCELED, Activity.RESULT_OK).map {
            activity.onActivityResult(1213, it, null)
            LoginStore.getIsSetupComplete()
        }

        assertEquals(listOf(false, true), complete)
    }
}
