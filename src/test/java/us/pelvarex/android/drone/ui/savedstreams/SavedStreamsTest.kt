/*
 * Checks the saved-streams tab and the saved-video player against the local API server. It covers
 * the list rows and their times in the device's zone, the loading flags, the drone picker, a row
 * tap that plays the recording from a URL with an expiry, a recording the server lacks, and the
 * two errors of the evidence request. The saved-streams and dashboard view models keep static
 * state, so resetStreams runs before the server starts and again after it stops. tearDown also
 * restores the default time zone that the first test changes. A row tap hands its recording to the
 * player through evidenceToPlay, which the second test sets directly.
 */
package us.pelvarex.android.drone.ui.savedstreams

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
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
import us.pelvarex.android.drone.MainActivity
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.lets.viewmodels.LetsSavedStreamsViewModel
import us.pelvarex.android.drone.lets.viewmodels.PilotDashboardViewModel
import us.pelvarex.android.drone.ui.model.StreamListItemModel
import us.pelvarex.android.drone.ui.videoplayer.SavedVideoPlayerActivity
import us.pelvarex.lets4.lib.core.LoginStore

@RunWith(RobolectricTestRunner::class)
class SavedStreamsTest {
    private lateinit var server: ApiStubServer
    /**
     * This is read when the test instance is built, before any test changes the zone, so tearDown
     * can put it back.
     */
    private val timeZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        resetStreams()
        server = TestSupport.startServer()
        TestSupport.installProviders()
        TestSupport.bindStreamerService()
    }

    @After
    fun tearDown() {
        TestSupport.stopServer(server)
        TimeZone.setDefault(timeZone)
        resetStreams()
    }

    /**
     * Returns the shared models to an idle state: not loading, no error, and an evidenceToPlay
     * with ids of -1, so no recording from an earlier test reaches the player.
     */
    private fun resetStreams() {
        LetsSavedStreamsViewModel.reset()
        LetsSavedStreamsViewModel.loading.accept(false)
        LetsSavedStreamsViewModel.error.accept("")
        LetsSavedStreamsViewModel.evidenceToPlay.accept(StreamListItemModel(-1, -1, "", "", ""))
        PilotDashboardViewModel.reset()
    }

    @Test
    fun savedStreamsTabListsTheProductsRecordingsAndARowTapPlaysThatRecording() {
        // Recording times are UTC; the list shows them in the device's zone (UTC-4 in June here).
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        TestSupport.logIn("pilot@example.com", "pilot-pass")
        // Subscribing before the activity is built lets the recorded values include the initial
        // false, the true while loading and the final false that the assertion below expects.
        val loading = LetsSavedStreamsViewModel.loading.test()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.navigation_saved_streams).performClick()
        // Two recordings are expected, so the wait lasts until both rows are laid out.
        TestSupport.waitFor { activity.findViewById<RecyclerView>(R.id.saved_streams_list)?.childCount == 2 }
        val list = activity.findViewById<RecyclerView>(R.id.saved_streams_list)

        fun row(i: Int, id: Int) = list.getChildAt(i).findViewById<TextView>(id).text.toString()
        // 12:45:30 in June's UTC-4 is 16:45:30 UTC; the second row's 04:00:00 local is 08:00:00
        // UTC.
        assertEquals(listOf("2024-06-10 12:45:30", "01:02"), listOf(row(0, R.id.stream_item_date), row(0, R.id.stream_item_duration)))
        assertEquals(listOf("2024-06-12 04:00:00", "00:00"), listOf(row(1, R.id.stream_item_date), row(1, R.id.stream_item_duration)))
        assertEquals(listOf(false, true, false), loading.values())
        loading.dispose()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar_loader).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.saved_streams_empty).visibility)

        // The drone picker only relabels its button.
        val drones = activity.findViewById<TextView>(R.id.saved_streams_drones)
        drones.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The picker opens as a popup window whose content view is the list of drones.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        // Five entries, and picking index 2 reads Drone 3, so the labels count from 1.
        assertEquals(5, menu.adapter.count)
        shadowOf(menu).performItemClick(2)
        assertEquals("Drone 3", drones.text.toString())

        // Taps the second row, the 2024-06-12 recording.
        list.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SavedVideoPlayerActivity::class.java.name, started.component!!.className)
        // The controller is kept so the screen can later be paused, stopped and destroyed in that
        // order.
        val playerController = Robolectric.buildActivity(SavedVideoPlayerActivity::class.java, started).setup()
        val player = playerController.get()
        TestSupport.waitFor { player.findViewById<View>(R.id.video_container).visibility == View.VISIBLE }
        assertEquals(View.GONE, player.findViewById<View>(R.id.message_container).visibility)
        val exo = player.findViewById<StyledPlayerView>(R.id.video_view).player!!
        try {
            val uri = exo.currentMediaItem!!.playbackProperties!!.uri.toString()
            // The URL must point at the server's media path for that recording and carry an
            // expires parameter.
            assertTrue(uri, uri.startsWith(server.url() + "/media/flight-6102.mp4?expires="))
            // The stand-in serves the recording's one-second clip only for a URL it signed.
            TestSupport.waitFor { exo.playbackState == Player.STATE_READY || exo.playerError != null }
            assertNull(exo.playerError)
            assertEquals(1000L, exo.duration)
            // Leaving the screen releases the player.
            playerController.pause().stop().destroy()
            // IDLE after destroy shows the screen stopped the player itself; the finally still
            // releases it if an assertion fails first.
            assertEquals(Player.STATE_IDLE, exo.playbackState)
        } finally {
            exo.release()
        }
    }

    @Test
    fun unknownRecordingClosesThePlayer() {
        // Handed over as a row tap hands it, for a recording the server does not have.
        TestSupport.logIn("pilot@example.com", "pilot-pass")
        // Placed exactly where a row tap would put it, before the player activity is built.
        LetsSavedStreamsViewModel.evidenceToPlay.accept(StreamListItemModel(6999, 6001, "", "", ""))
        val player = Robolectric.buildActivity(SavedVideoPlayerActivity::class.java).setup().get()
        // The player closes itself when the server has no such recording.
        TestSupport.waitFor { player.isFinishing }
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.message_container).visibility)
        val exo = player.findViewById<StyledPlayerView>(R.id.video_view).player!!
        // No media item was ever set, so nothing was played.
        assertNull(exo.currentMediaItem)
        exo.release()
    }

    @Test
    fun evidenceWithoutAProductOrRefusedByTheServerEndsWithAnError() {
        // No product registered: the dashboard's error, and no request.
        LetsSavedStreamsViewModel.getEvidence()
        assertEquals(
            "Invalid product registration. Your account may have expired or you may need to log in again.",
            PilotDashboardViewModel.error.value
        )
        assertEquals(false, LetsSavedStreamsViewModel.loading.value)

        // A product of another org: the server's message, and loading ends.
        TestSupport.logIn("pilot@example.com", "pilot-pass")
        // Replaces the product that logIn stored with one that the server refuses for this user.
        LoginStore.putProductId(1001)
        LetsSavedStreamsViewModel.getEvidence()
        // resetStreams left error as an empty string, so any other value means the answer has
        // arrived.
        TestSupport.waitFor { LetsSavedStreamsViewModel.error.value != "" }
        assertEquals("Not authorized for this product", LetsSavedStreamsViewModel.error.value)
        assertEquals(false, LetsSavedStreamsViewModel.loading.value)
        // On refusal, the evidence list holds nothing.
        assertEquals(listOf<Any>(), LetsSavedStreamsViewModel.evidence.value)
    }
}
