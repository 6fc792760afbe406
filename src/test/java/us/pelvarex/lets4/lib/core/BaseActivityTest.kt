/*
 * Covers three parts of BaseActivity: its update check, its handling of a 401 with an empty body,
 * and openAsRoot with a container other than the default. The update test restarts ApiStubServer
 * on a copy of the data with a higher build number and points the app at it through the
 * lets.api.url system property. It then follows the Install button to the intent it opens.
 * OtherContainerActivity sets containerId, so openAsRoot has to use that id instead of
 * main_container. server is replaced in the middle of the update test, so tearDown stops whichever
 * instance is current.
 */
package us.pelvarex.lets4.lib.core

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import java.nio.file.Files
import java.nio.file.Paths
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import stubserver.ApiStubServer
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.ui.auth.AuthScreens.dialogTexts
import us.pelvarex.android.drone.ui.auth.AuthScreens.openLoginActivity
import us.pelvarex.android.drone.ui.auth.AuthScreens.shownDialog
import us.pelvarex.lets4.lib.R
import us.pelvarex.lets4.lib.individual.IndividualLoginViewModel

/**
 * BaseActivity's update prompt, seen on the app's login activity (a BaseActivity). This app's
 * build number is 18 (the manifest's versionCode).
 */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    /**
     * The update test replaces this when it restarts the server. tearDown stops the latest
     * instance.
     */
    private var server: ApiStubServer? = null

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.installProviders()
        // The loading relay is shared, so a value left by another test is cleared.
        IndividualLoginViewModel.loading.accept(false)
    }

    @After
    fun tearDown() {
        server?.let(TestSupport::stopServer)
    }

    @Test
    fun newerBuildOnTheServerShowsUpdateAvailable() {
        // Logged in, so the login activity runs its update check against the server.
        TestSupport.logIn("pilot@example.com", "pilot-pass")

        // The server's build is this one: no prompt.
        openLoginActivity()
        // The check answers asynchronously, so about a second of idling and sleeping passes before
        // the test concludes that no dialog appeared.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The shown texts serve as the failure message, so the content of an unexpected dialog
        // appears in the report.
        assertNull(dialogTexts().toString(), shownDialog())

        // The server now has build 19.
        TestSupport.stopServer(server!!)
        val data = Files.createTempFile("api-data", ".json")
        // Copies the data with only build_number raised. The replace matches this exact text, with
        // one space after the colon.
        Files.writeString(data, Files.readString(Paths.get("stubs/data/api-data.json"))
                .replace("\"build_number\": 18", "\"build_number\": 19"))
        // Port 0 lets the system pick a free port. The new url() is then set as lets.api.url for
        // the activity opened next.
        server = ApiStubServer.start(0, data)
        System.setProperty("lets.api.url", server!!.url())

        // A fresh activity is needed, because the check runs when an activity opens.
        val activity = openLoginActivity()
        TestSupport.waitFor { "Update Available" in dialogTexts() }
        // The button is found by its text in the dialog's view tree.
        val install = shownDialog()!!.window!!.decorView.findViewWithText("Install")
        install.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Install opens the store listing for the app's package through a market: URI.
        assertEquals("market://details?id=us.pelvarex.android.drone", opened.dataString)
        Files.delete(data)
    }

    @Test
    fun anAuthenticationErrorWithAnEmptyBodyShowsTheFallbackMessage() {
        val activity = openLoginActivity()

        // A 401 whose body is empty gives handleRxError no server message, so the fallback text is
        // expected.
        BaseActivity.handleRxError(activity, HttpException(Response.error<Any>(401, ResponseBody.create(null, ""))))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(dialogTexts().toString(), "Invalid credentials. Try logging in again." in dialogTexts())
    }

    /** A BaseActivity whose fragments go into a second container. */
    class OtherContainerActivity : BaseActivity() {
        /**
         * super.onCreate runs first, then a layout with two containers is set. main_container
         * exists as well but stays empty.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(LinearLayout(this).apply {
                addView(FrameLayout(context).apply { id = R.id.main_container })
                addView(FrameLayout(context).apply { id = OTHER })
            })
            // openAsRoot places fragments into the container with this id.
            containerId = OTHER
        }
    }

    @Test
    fun openAsRootUsesTheActivitysContainer() {
        val activity = Robolectric.buildActivity(OtherContainerActivity::class.java).setup().get()
        val root = Fragment()

        activity.openAsRoot(root)
        shadowOf(Looper.getMainLooper()).idle()

        // The fragment is found in OTHER, not in main_container.
        assertSame(root, activity.supportFragmentManager.findFragmentById(OTHER))
    }

    private companion object {
        /**
         * Generated once for the class, so the second container's id differs from main_container.
         */
        val OTHER = View.generateViewId()
    }

    /**
     * Returns the first view whose text matches and fails with "no <text>" when none does.
     * FIND_VIEWS_WITH_TEXT matches text that contains the string, ignoring case.
     */
    private fun android.view.View.findViewWithText(text: String): android.view.View {
        val found = ArrayList<android.view.View>()
        findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        assertTrue("no $text", found.isNotEmpty())
        return found[0]
    }
}
