/*
 * Drives the viewer-link entry point under Robolectric against the API stub server. One test
 * resolves a dashboard link through the package manager, then builds each activity the previous
 * one started until the chain would reach VideoPlayerActivity. The other test cuts the network and
 * checks that the splash still forwards to the launcher. setUp starts the server and installs the
 * content providers before any activity is built. tearDown resets LetsViewStreamViewModel's static
 * pin state before stopping the server, because that object lives for the whole JVM and would
 * carry a pin into the next test.
 */
package us.pelvarex.android.drone

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import io.branch.referral.Branch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ApiStubServer
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel
import us.pelvarex.android.drone.login.LoginActivity
import us.pelvarex.android.drone.ui.videoplayer.VideoPlayerActivity
import us.pelvarex.android.drone.utils.BranchHelper
import us.pelvarex.android.drone.ui.viewstream.ViewStreamFragment
import us.pelvarex.lets4.lib.activity.LauncherActivity

@RunWith(RobolectricTestRunner::class)
class BranchLinkSplashActivityTest {
    /**
     * Created fresh in setUp for each test and stopped in tearDown.
     */
    private lateinit var server: ApiStubServer

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.installProviders()
    }

    @After
    fun tearDown() {
        // These are static and outlive the test, so they are cleared here and not in the test
        // body, which may fail before reaching its end.
        LetsViewStreamViewModel.pinFromLink = null
        LetsViewStreamViewModel.stopCheckingPin()
        LetsViewStreamViewModel.reset()
        TestSupport.stopServer(server)
    }

    /**
     * The viewer link the dashboard copies resolves to the app (a web page does not), opens it,
     * passes the login screen and connects with the link's pin.
     */
    @Test
    fun viewerLinkConnectsToItsStream() {
        // Marks stream 2002 live in the stub before reading its viewer pin, so the link points at
        // a stream that can be watched.
        server.setStreamState(2002, "live")
        val pin = server.viewerPin(2002)
        val app = RuntimeEnvironment.getApplication()
        // A browsable https link on another host resolves to no activity, so the match below comes
        // from the app's link filter and not from a catch-all VIEW filter.
        assertNull(app.packageManager.resolveActivity(view("https://vendor.example/tos"), 0))
        BranchHelper.createLink(pin, app)
        var intent: Intent? = view(BranchHelper.getLink(pin))
        val resolved = app.packageManager.resolveActivity(intent!!, 0)!!.activityInfo
        assertEquals(BranchLinkSplashActivity::class.java.name, resolved.name)
        // Makes the intent explicit, so the next step builds exactly the activity the package
        // manager chose.
        intent!!.setClassName(resolved.packageName, resolved.name)
        var activity: Activity? = null
        // VideoPlayerActivity is never built. The loop stops once an activity asks for it, leaving
        // `activity` set to the last activity built, which is the one that made that request. The
        // null check only covers the first pass, because waitFor returns only once an intent has
        // arrived.
        while (intent != null && intent.component!!.className != VideoPlayerActivity::class.java.name) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            val started = shadowOf(activity)
            // Idles the main looper until the activity has started another one. The API answers on
            // other threads, so the start may come several looper rounds later; after the default
            // 10 s the wait fails the test.
            TestSupport.waitFor { intent = started.nextStartedActivity; intent != null }
        }

        // The activity that asked for the video player must be the login screen.
        val login = activity as LoginActivity
        val host = login.supportFragmentManager.findFragmentById(R.id.login_nav_host) as NavHostFragment
        // The primary navigation fragment is the destination currently shown by the login nav
        // graph.
        val shown = host.childFragmentManager.primaryNavigationFragment
        assertEquals(ViewStreamFragment::class.java, shown!!.javaClass)
        assertEquals(pin, shown.requireView().findViewById<EditText>(R.id.connect_to_stream_link_edittext).text.toString())
        assertEquals(pin, LetsViewStreamViewModel.pin)
        assertEquals(pin, DroneStore.lastPin)
        // The link's pin connects once only.
        assertNull(LetsViewStreamViewModel.pinFromLink)
    }

    /** Offline the link's session fails; the splash still goes on to the launcher. */
    @Test
    fun failedLinkSessionStillOpensTheLauncher() {
        val app = RuntimeEnvironment.getApplication()
        // No active network makes the device look offline to code that asks ConnectivityManager.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val intent = view("https://${Branch.LINK_HOST}/?viewer_pin=222222")
        val splash = Robolectric.buildActivity(BranchLinkSplashActivity::class.java, intent).setup().get()
        // If nothing was started, the safe calls yield null and the assertion fails with null as
        // the actual value.
        assertEquals(LauncherActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
    }

    /**
     * Adds the BROWSABLE category the way a browser sends a tapped link, so only activities whose
     * filters accept browsable intents can match.
     */
    private fun view(link: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
}
