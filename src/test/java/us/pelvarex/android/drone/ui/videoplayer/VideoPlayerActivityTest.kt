/*
 * Checks what the live-stream player shows for each state the server reports. A stopped stream
 * ends with a dialog and a finish, a full one shows the occupied message and keeps polling, and a
 * paused one shows its message until it is live again. Leaving and returning restarts playback.
 * Each test first connects as the PIN screen does, through connect, which waits for the
 * view-stream model to navigate to the player. Only then does open build the activity and keep its
 * controller. tearDown destroys that activity, stops the pin checks and resets the static
 * view-stream model before stopping the server.
 */
package us.pelvarex.android.drone.ui.videoplayer

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ApiStubServer
import us.pelvarex.android.drone.DroneStore
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.lets.LetsPlayerState
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel
import us.pelvarex.android.drone.lets.viewmodels.PilotDashboardViewModel
import us.pelvarex.android.drone.navigation.VideoPlayerDestination
import us.pelvarex.android.drone.ui.viewstream.ViewStreamTest
import us.pelvarex.android.drone.ui.viewstream.ViewStreamViewModel

/** What the player screen shows as the pin poll (/pins/login every 2.5 s) answers. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    private lateinit var server: ApiStubServer
    /**
     * This is nullable so tearDown can skip the lifecycle calls when a test never opened the
     * player.
     */
    private var controller: ActivityController<VideoPlayerActivity>? = null

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.installProviders()
    }

    @After
    fun tearDown() {
        // The activity is torn down first, then the pin poll is stopped and the shared model
        // reset, so no poll carries into the next test.
        controller?.pause()?.stop()?.destroy()
        LetsViewStreamViewModel.stopCheckingPin()
        LetsViewStreamViewModel.reset()
        TestSupport.stopServer(server)
    }

    @Test
    fun streamStoppedByPilotShowsEndedDialogThenFinishes() {
        server.setStreamState(2002, "live")
        connect(server.viewerPin(2002))
        // The state is switched after connecting, so the connection succeeds and the player's poll
        // is the one that sees the stream stopped.
        server.setStreamState(2002, "stopped")
        val player = open()

        TestSupport.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The stream was ended by the pilot and your link has expired.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Invalid PIN", ShadowToast.getTextOfLatestToast())
        // The stored pin is cleared and the timer dropped, so no polling goes on after the stream
        // ends.
        assertEquals("", DroneStore.lastPin)
        assertNull(PilotDashboardViewModel.timerDisposable)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor { player.isFinishing }
    }

    @Test
    fun fullStreamShowsOccupiedAndKeepsChecking() {
        server.setStreamState(2002, "live")
        connect(server.viewerPin(2002))
        // Five viewers are set after connecting, so the player's poll, not the connection, sees
        // the stream full.
        server.setViewers(2002, 5)
        val player = open()

        val message = player.findViewById<TextView>(R.id.message)
        TestSupport.waitFor { message.text == player.getString(R.string.stream_occupied) }
        assertEquals("Max Viewers", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.placeholder_image).visibility)
        // The poll timer stays set, so the player keeps checking for a free place.
        assertNotNull(PilotDashboardViewModel.timerDisposable)
    }

    /** Paused shows the message with no video; when the pilot goes live again the video comes back. */
    @Test
    fun pausedStreamShowsPausedUntilLiveAgain() {
        server.setStreamState(2002, "paused")
        connect(server.viewerPin(2002))
        val player = open()

        val message = player.findViewById<TextView>(R.id.message)
        val videoView = player.findViewById<ViewGroup>(R.id.video_view)
        TestSupport.waitFor { message.text == player.getString(R.string.stream_paused_by_pilot) }
        // No surface is attached to the video frame while the stream is paused.
        assertEquals(0, videoView.childCount)

        server.setStreamState(2002, "live")
        // After the pilot goes live, a later poll attaches one surface.
        TestSupport.waitFor { videoView.childCount == 1 }
        assertEquals(View.GONE, player.findViewById<View>(R.id.message_container).visibility)
    }

    /** Live, then full, then live again: the video frame holds one surface, not two. */
    @Test
    fun liveAgainAfterFullKeepsOneSurface() {
        server.setStreamState(2002, "live")
        connect(server.viewerPin(2002))
        val player = open()

        val message = player.findViewById<TextView>(R.id.message)
        val videoView = player.findViewById<ViewGroup>(R.id.video_view)
        TestSupport.waitFor { videoView.childCount == 1 }
        server.setViewers(2002, 5)
        TestSupport.waitFor { message.text == player.getString(R.string.stream_occupied) }
        server.setViewers(2002, 0)
        TestSupport.waitFor { player.findViewById<View>(R.id.message_container).visibility == View.GONE }
        // One child after the second live answer means the surface from the first live state was
        // not added again.
        assertEquals(1, videoView.childCount)
    }

    /** Sent to the background and back while the stream stays live, the video plays again. */
    @Test
    @Config(shadows = [ViewStreamTest.ShadowPlaybackSurfaceView::class])
    fun backFromBackgroundWhileLivePlaysAgain() {
        server.setStreamState(2002, "live")
        connect(server.viewerPin(2002))
        val player = open()

        val videoView = player.findViewById<ViewGroup>(R.id.video_view)
        TestSupport.waitFor { LetsViewStreamViewModel.playbackState.value == LetsPlayerState.PLAYING }
        // Pausing then stopping stands in for going to the background, and both the surface and
        // the playback state are dropped.
        controller!!.pause().stop()
        assertEquals(0, videoView.childCount)
        assertEquals(LetsPlayerState.IDLE, LetsViewStreamViewModel.playbackState.value)

        // Restarting then resuming is the return to the foreground.
        controller!!.restart().resume()
        TestSupport.waitFor { LetsViewStreamViewModel.playbackState.value == LetsPlayerState.PLAYING }
        assertEquals(1, videoView.childCount)
    }

    /** Connects as the PIN screen does, which stores the pin and the first answer. */
    private fun connect(pin: String) {
        // A new model outside any fragment, driven the way the PIN screen drives it.
        val viewStream = ViewStreamViewModel()
        viewStream.connectToStream(pin)
        // Navigation to VideoPlayerDestination means the first answer was accepted, so the player
        // can be opened.
        TestSupport.waitFor { viewStream.navigation.value is VideoPlayerDestination }
    }

    private fun open(): VideoPlayerActivity {
        // This is kept for tearDown and for the lifecycle steps in
        // backFromBackgroundWhileLivePlaysAgain.
        controller = Robolectric.buildActivity(VideoPlayerActivity::class.java).setup()
        return controller!!.get()
    }
}
