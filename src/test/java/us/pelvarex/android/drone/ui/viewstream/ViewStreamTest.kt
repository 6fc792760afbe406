/*
 * Drives the View Stream flow end to end under Robolectric against a local ApiStubServer. Each
 * test opens LoginActivity, taps through to ViewStreamFragment, enters or reuses a PIN and presses
 * connect. The success case builds VideoPlayerActivity from the intent the fragment started, then
 * waits for playback to lay out the video frame. The failure case checks the error dialog and the
 * stored PIN. The server, the player controller and the state reached through
 * LetsViewStreamViewModel and DroneStore outlive a single test body, so setUp and tearDown start
 * them and undo them around each test. ShadowPlaybackSurfaceView is registered in @Config so that
 * the player's SurfaceView gets a surface.
 */
package us.pelvarex.android.drone.ui.viewstream

import android.content.Intent
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSurfaceView
import stubserver.ApiStubServer
import us.pelvarex.android.drone.DroneStore
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel
import us.pelvarex.android.drone.login.LoginActivity
import us.pelvarex.android.drone.ui.videoplayer.VideoPlayerActivity

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ViewStreamTest.ShadowPlaybackSurfaceView::class])
class ViewStreamTest {
    /**
     * Started fresh in each setUp and stopped in tearDown. It is lateinit because JUnit builds the
     * instance before setUp runs.
     */
    private lateinit var server: ApiStubServer
    /**
     * Stays null unless a test builds the player. tearDown uses it to run the player through
     * pause, stop and destroy.
     */
    private var playerController: ActivityController<VideoPlayerActivity>? = null

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.installProviders()
    }

    @After
    fun tearDown() {
        // Runs the player through to destroyed only when a test built one. The null-checked calls
        // skip all of it otherwise.
        playerController?.pause()?.stop()?.destroy()
        // The view model's PIN check and state are reached through the class rather than an
        // instance. They are stopped and reset here, or the next test would start with them.
        LetsViewStreamViewModel.stopCheckingPin()
        LetsViewStreamViewModel.reset()
        TestSupport.stopServer(server)
    }

    /** From the login screen's View Stream button, through the PIN screen, to the playing stream. */
    @Test
    fun pinOfLiveStreamPlaysInThePlayer() {
        // Stream 2002 is set live before its viewer PIN is read, so the connect that follows finds
        // a live stream.
        server.setStreamState(2002, "live")
        val pin = server.viewerPin(2002)
        val viewStream = openViewStreamScreen()
        // Whatever is typed into this field is the PIN the connect button sends.
        viewStream.requireView().findViewById<EditText>(R.id.connect_to_stream_link_edittext).setText(pin)
        viewStream.requireView().findViewById<View>(R.id.connect_to_stream_connect_btn).performClick()

        val started = shadowOf(viewStream.requireActivity())
        var intent: Intent? = null
        // The fragment starts the player asynchronously, so the test keeps polling. Each
        // nextStartedActivity call consumes one started intent, which is why the first non-null
        // one is kept in intent.
        TestSupport.waitFor { intent = started.nextStartedActivity; intent != null }
        assertEquals(VideoPlayerActivity::class.java.name, intent!!.component!!.className)
        // A successful connect stores the PIN it used in DroneStore.lastPin.
        assertEquals(pin, DroneStore.lastPin)

        // Built from the very intent the fragment started, so the player sees its extras. It is
        // kept in playerController so tearDown can end it.
        playerController = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup()
        val player = playerController!!.get()
        val videoView = player.findViewById<ViewGroup>(R.id.video_view)
        val message = player.findViewById<View>(R.id.message_container)
        // The stand-in reports BUFFERING, UPDATING_VIDEO (1280x720) and PLAYING for the live URL.
        TestSupport.waitFor { message.visibility == View.GONE && videoView.childCount == 1 }
        // Once the video is playing, the placeholder image is hidden as well as the message.
        assertEquals(View.GONE, player.findViewById<View>(R.id.placeholder_image).visibility)
        // The frame takes the video's 16:9 shape.
        assertEquals(1280.0 / 720, videoView.width.toDouble() / videoView.height, 0.01)

        // isFinishing is true as soon as finish has been called, before any destroy.
        player.findViewById<View>(R.id.close_button).performClick()
        assertTrue(player.isFinishing)
    }

    /** The server's "Invalid PIN" keeps the viewer on the PIN screen with a warning. */
    @Test
    fun wrongPinShowsWarningAndClearsLastPin() {
        // A PIN saved earlier prefills the field, as the next assertion shows. The server rejects
        // this one.
        DroneStore.lastPin = "000000"
        val viewStream = openViewStreamScreen()
        val field = viewStream.requireView().findViewById<EditText>(R.id.connect_to_stream_link_edittext)
        assertEquals("000000", field.text.toString())
        viewStream.requireView().findViewById<View>(R.id.connect_to_stream_connect_btn).performClick()

        // The dialog only appears after the server answers, so the test waits for it instead of
        // idling once.
        TestSupport.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(
            "Invalid Link or ID.  Please ask the user for the correct link or ID",
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
        // A rejected PIN clears the saved one, so it will not prefill the field next time.
        assertEquals("", DroneStore.lastPin)
        // No activity was started, so the viewer stays on the PIN screen.
        assertNull(shadowOf(viewStream.requireActivity()).nextStartedActivity)
    }

    /**
     * Builds a fresh LoginActivity and clicks its View Stream button inside the nav host. It then
     * waits until navigation makes ViewStreamFragment the host's primary fragment and returns that
     * fragment. The wait is needed because the navigation is not applied within the click.
     */
    private fun openViewStreamScreen(): Fragment {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.login_nav_host) as NavHostFragment
        host.requireView().findViewById<View>(R.id.login_view_stream_btn).performClick()
        TestSupport.waitFor { host.childFragmentManager.primaryNavigationFragment is ViewStreamFragment }
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Robolectric's SurfaceView never gets a surface. A device makes one once the view is attached
     * and reports it to the holder's callbacks; this does the same.
     */
    @Implements(SurfaceView::class)
    class ShadowPlaybackSurfaceView : ShadowSurfaceView() {
        /**
         * One Surface per shadow, created over a SurfaceTexture. getSurface returns that same
         * object every time.
         */
        private val holder = object : FakeSurfaceHolder() {
            private val created = Surface(SurfaceTexture(0))
            override fun getSurface() = created
        }

        /**
         * The real getHolder and the shadow's fake-holder accessor both return this one holder.
         * That way the callbacks the player registers are the ones onAttachedToWindow calls.
         */
        @Implementation
        override fun getHolder() = holder

        override fun getFakeSurfaceHolder() = holder

        @Implementation
        override fun onAttachedToWindow() {
            // Calls surfaceCreated on every registered callback when the view is attached, which
            // is what lets the player begin drawing into the surface.
            holder.callbacks.forEach { it.surfaceCreated(holder) }
        }
    }
}
