/*
 * Robolectric tests of the pilot dashboard in MainActivity, with the server from TestSupport and a
 * real StreamerService that openDashboard binds by hand. Each test opens the dashboard, then
 * clicks controls or changes server state (stream state, viewer count, pin) or LoginStore and
 * DroneStore values. It waits with TestSupport.waitFor before checking the views, the fields of
 * the PilotDashboardViewModel object and the service. Permission prompts and the screen-capture
 * result are answered through the activity's shadow. setUp and tearDown reset the object's stream
 * state, viewer pin and viewer-limit check, and tearDown also runs the activity through pause,
 * stop and destroy.
 */
package us.pelvarex.android.drone.ui.dashboard

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubserver.ApiStubServer
import us.pelvarex.android.drone.DroneStore
import us.pelvarex.android.drone.MainActivity
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.TestSupport
import us.pelvarex.android.drone.lets.viewmodels.DroneStreamState
import us.pelvarex.android.drone.lets.viewmodels.PilotDashboardViewModel
import us.pelvarex.android.drone.service.StreamerService
import us.pelvarex.android.drone.utils.BranchHelper
import us.pelvarex.lets4.lib.core.LoginStore

/**
 * The pilot dashboard in MainActivity's bottom host, against the API stand-in, with the real
 * StreamerService and the stand-in streamer. Pilot "pilot@example.com" is enterprise (org type 0)
 * with the one drone 6001.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashboardFragmentTest {
    private lateinit var server: ApiStubServer
    /**
     * Set only by openDashboard, so a test must open the dashboard before reading it.
     */
    private lateinit var service: StreamerService
    /**
     * Null until openDashboard runs, so tearDown's safe calls let a test that failed before
     * opening still tear down.
     */
    private var controller: ActivityController<MainActivity>? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = TestSupport.startServer()
        TestSupport.installProviders()
        // Kotlin objects keep their state across the tests of this JVM.
        PilotDashboardViewModel.stopCheckingViewerLimit()
        PilotDashboardViewModel.reset()
        PilotDashboardViewModel.streamState.accept(DroneStreamState.STOPPED)
        PilotDashboardViewModel.viewerPin.accept("")
        // Cleared so a short link from an earlier test is not left in place.
        BranchHelper.shortUrl = null
    }

    @After
    fun tearDown() {
        // The lifecycle steps run in this order so the fragment and its bindings are torn down
        // before the shared stream state is reset.
        controller?.pause()?.stop()?.destroy()
        PilotDashboardViewModel.stopCheckingViewerLimit()
        PilotDashboardViewModel.streamState.accept(DroneStreamState.STOPPED)
        TestSupport.stopServer(server)
    }

    @Test
    fun startStreamShowsNewPinConnectionAndPolledViewerCount() {
        val dashboard = openDashboard()
        server.setStreamState(PRODUCT, "live")
        // One viewer is set up before the start so that the first poll has a count to show.
        server.setViewers(PRODUCT, 1)
        // Kept to prove that starting the stream makes the server issue a new pin.
        val oldPin = server.viewerPin(PRODUCT)

        click(dashboard, R.id.dashboard_start_stop_btn)
        // A visible pause button is taken as the sign that the start request finished.
        TestSupport.waitFor { view<View>(dashboard, R.id.dashboard_pause_btn).visibility == View.VISIBLE }

        assertEquals(app.getString(R.string.stream_started_dialog_message), dialogMessage())
        val pin = server.viewerPin(PRODUCT)
        assertNotEquals("the pin is regenerated", oldPin, pin)
        assertEquals(pin, text(dashboard, R.id.dashboard_share_link_edittext))
        // The stored connection carries the drone's product id and a bitrate of 500.
        assertEquals("rtmp://127.0.0.1:1935/live/drone-$PRODUCT?bitrate=500", DroneStore.connection!!.url)
        // The singular "1 viewer" here and the plural "3 viewers" below check both forms of the
        // count text.
        TestSupport.waitFor { text(dashboard, R.id.dashboard_viewers_amount) == "1 viewer" }
        // The next poll, 2.5 s on, brings the new count.
        server.setViewers(PRODUCT, 3)
        TestSupport.waitFor { text(dashboard, R.id.dashboard_viewers_amount) == "3 viewers" }
        // INVISIBLE, not GONE, is what the test expects when no limit applies.
        assertEquals("org type 0 has no viewer limit", View.INVISIBLE, view<View>(dashboard, R.id.dashboard_viewers_limit).visibility)
    }

    @Test
    fun individualPlanShowsViewerLimitReachedAtTheLimit() {
        val dashboard = openDashboard()
        // The org type changes after opening, so it counts only once the stream starts.
        LoginStore.putOrgType(1)
        server.setStreamState(PRODUCT, "live")
        // The viewer count equals the limit, so the label must appear at exactly the limit, not
        // only above it.
        server.setViewers(PRODUCT, 10) // Pilot Drone's cover_limit

        click(dashboard, R.id.dashboard_start_stop_btn)

        TestSupport.waitFor { text(dashboard, R.id.dashboard_viewers_amount) == "10 viewers" }
        assertEquals(View.VISIBLE, view<View>(dashboard, R.id.dashboard_viewers_limit).visibility)
        assertEquals(app.getString(R.string.viewers_limit_reached), text(dashboard, R.id.dashboard_viewers_limit))
    }

    @Test
    fun startStreamErrorsLeaveTheDashboardIdle() {
        val dashboard = openDashboard()

        // A product of another org: the server's own message comes back.
        LoginStore.putProductId(1001)
        click(dashboard, R.id.dashboard_start_stop_btn)
        TestSupport.waitFor { PilotDashboardViewModel.error.value!!.isNotEmpty() }
        assertEquals("Not authorized for this product", PilotDashboardViewModel.error.value)
        // loading returning to false is waited for so the checks below see the finished request.
        TestSupport.waitFor { PilotDashboardViewModel.loading.value == false }
        assertEquals(DroneStreamState.STOPPED, PilotDashboardViewModel.streamState.value)
        assertNotEquals(View.VISIBLE, view<View>(dashboard, R.id.dashboard_pause_btn).visibility)
        assertTrue(view<View>(dashboard, R.id.dashboard_start_stop_btn).isEnabled)

        // No product at all: nothing is asked of the server.
        LoginStore.putProductId(0)
        val pin = server.viewerPin(PRODUCT)
        click(dashboard, R.id.dashboard_start_stop_btn)
        assertTrue(PilotDashboardViewModel.error.value!!.contains("may have expired"))
        assertEquals(pin, server.viewerPin(PRODUCT))
        assertNotEquals(View.VISIBLE, view<View>(dashboard, R.id.dashboard_pause_btn).visibility)
    }

    @Test
    fun broadcastPauseAndStopDriveTheStreamerService() {
        DroneStore.isAudioOn = true
        // Audio and MP4 recording are switched on before opening, so pressing play asks for the
        // microphone first and the service records.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.pref_mp4rec_key), true).apply()
        val dashboard = openDashboard()
        startStream(dashboard)
        val activity = dashboard.requireActivity()

        // Play: the microphone is asked for, then the screen capture.
        click(dashboard, R.id.dashboard_pause_btn)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // Granted in the shadow before the result is delivered, so any later permission check
        // agrees with the result.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        TestSupport.waitFor { true }
        // The capture request exists only after the microphone result has been handled, so this
        // runs after the waitFor above.
        answerScreenCapture(activity, Activity.RESULT_OK)
        TestSupport.waitFor { true }

        assertTrue(service.isBroadcastOn)
        assertTrue(view<CompoundButton>(dashboard, R.id.dashboard_pause_btn).isChecked)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // Recording is on: the service asked StorageUtils for a MediaStore video row.
        val row = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.uri)
        assertEquals("DCIM/LarixScreencaster", row.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))

        // Bound again (the app back from the background), the fragment takes the live cast from
        // the service: STREAMING, and the play toggle stays on.
        controller!!.pause().stop()
        controller!!.start().resume()
        TestSupport.waitFor { true }
        assertEquals(DroneStreamState.STREAMING, PilotDashboardViewModel.streamState.value)
        assertTrue(view<CompoundButton>(dashboard, R.id.dashboard_pause_btn).isChecked)

        // Pause: the cast stops, the service stays in the foreground, polling stops.
        click(dashboard, R.id.dashboard_pause_btn)
        assertFalse(service.isBroadcastOn)
        assertFalse(shadowOf(service).isForegroundStopped)
        assertEquals(DroneStreamState.PAUSED, PilotDashboardViewModel.streamState.value)
        // A null timer means the viewer-count polling has stopped.
        assertNull(PilotDashboardViewModel.timerDisposable)

        // Stop, after confirming.
        click(dashboard, R.id.dashboard_stop_btn)
        assertEquals(app.getString(R.string.stopping_stream_dialog_message), dialogMessage())
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor { true }
        assertEquals(DroneStreamState.STOPPED, PilotDashboardViewModel.streamState.value)
        assertNotEquals(View.VISIBLE, view<View>(dashboard, R.id.dashboard_pause_btn).visibility)
        assertEquals(View.VISIBLE, view<View>(dashboard, R.id.dashboard_start_stop_btn).visibility)
    }

    @Test
    fun broadcastRefusalsLeaveNoCast() {
        val dashboard = openDashboard()
        startStream(dashboard)
        val activity = dashboard.requireActivity()
        val toggle = view<CompoundButton>(dashboard, R.id.dashboard_pause_btn)

        // The capture dialog cancelled.
        click(dashboard, R.id.dashboard_pause_btn)
        // Cancelling the capture dialog must show the toast and turn the toggle back off.
        answerScreenCapture(activity, Activity.RESULT_CANCELED)
        TestSupport.waitFor { true }
        assertEquals(app.getString(R.string.projection_cancelled), ShadowToast.getTextOfLatestToast())
        assertFalse(toggle.isChecked)
        assertFalse(service.isBroadcastOn)

        // A stream server URL the streamer cannot connect to: the cast starts, and the service
        // ends it when the streamer reports the connection down.
        DroneStore.host = "no such host"
        click(dashboard, R.id.dashboard_pause_btn)
        answerScreenCapture(activity, Activity.RESULT_OK)
        // The cast is on at once, and only after the wait has the failed connection turned it off.
        assertTrue(service.isBroadcastOn)
        TestSupport.waitFor { true }
        assertFalse(service.isBroadcastOn)

        // No stream server at all.
        DroneStore.host = ""
        click(dashboard, R.id.dashboard_pause_btn) // back to paused
        click(dashboard, R.id.dashboard_pause_btn)
        answerScreenCapture(activity, Activity.RESULT_OK)
        TestSupport.waitFor { true }
        // With an empty host the cast never starts; the toast shows this message and the toggle
        // stays off.
        assertEquals("Could not find a connection. Please try again.", ShadowToast.getTextOfLatestToast())
        assertFalse(toggle.isChecked)
    }

    @Test
    fun streamSettingsAreSavedAndShownOnReopening() {
        val dashboard = openDashboard()

        click(dashboard, R.id.dashboard_settings_btn)
        var sheet = sheet(dashboard)
        pick(sheet, R.id.stream_settings_resolution, 3) // 1080p
        pick(sheet, R.id.stream_settings_bitrate, 2) // 2500 kbps
        pick(sheet, R.id.stream_settings_framerate, 0) // 15 fps
        // Each switch is toggled from the state it opened with, and the asserts below expect both
        // to end up on.
        sheet.requireView().findViewById<CompoundButton>(R.id.stream_settings_adaptive_bitrate_switch).performClick()
        sheet.requireView().findViewById<CompoundButton>(R.id.stream_settings_is_audio_on).performClick()
        sheet.requireView().findViewById<View>(R.id.stream_settings_save_btn).performClick()
        // Saving closes the sheet, and the values are read only after it has gone.
        TestSupport.waitFor { sheetOrNull(dashboard) == null }

        assertEquals(1080, DroneStore.resolution)
        assertEquals(2500, DroneStore.bitrateKbps)
        assertEquals(15, DroneStore.framerate)
        assertTrue(DroneStore.adaptiveBitrate)
        assertTrue(DroneStore.isAudioOn)

        // Reopening the sheet must show the saved values as labels built from the stored numbers.
        click(dashboard, R.id.dashboard_settings_btn)
        sheet = sheet(dashboard)
        val shown = sheet.requireView()
        assertEquals("1080p", (shown.findViewById<View>(R.id.stream_settings_resolution) as TextInputLayout).editText!!.text.toString())
        assertEquals("2500 kbps", (shown.findViewById<View>(R.id.stream_settings_bitrate) as TextInputLayout).editText!!.text.toString())
        assertEquals("15 fps", (shown.findViewById<View>(R.id.stream_settings_framerate) as TextInputLayout).editText!!.text.toString())
        assertTrue(shown.findViewById<CompoundButton>(R.id.stream_settings_adaptive_bitrate_switch).isChecked)
        assertTrue(shown.findViewById<CompoundButton>(R.id.stream_settings_is_audio_on).isChecked)
    }

    @Test
    fun copyAndShareHandOnTheViewerLink() {
        val dashboard = openDashboard()
        startStream(dashboard)
        val pin = server.viewerPin(PRODUCT)

        // Clicking the pin field copies the viewer link, which must carry the current pin.
        click(dashboard, R.id.dashboard_share_link_edittext)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val copied = clipboard.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(copied, copied.contains("viewer_pin=$pin"))

        click(dashboard, R.id.dashboard_share_btn)
        val chooser = shadowOf(dashboard.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share Intent in EXTRA_INTENT, and its text must equal the copied
        // link.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(copied, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun preFlightInfoSaveShowsTheNewStreamDialog() {
        val dashboard = openDashboard()
        // Navigates straight to the pre-flight sheet without going through any button.
        NavHostFragment.findNavController(dashboard).navigate(R.id.navigation_pre_flight_info_bottom_sheet)
        TestSupport.waitFor { true }
        // The sheet is found in the dashboard's parent fragment manager, which holds the nav
        // host's destinations.
        val sheet = findFragment(dashboard.parentFragmentManager, PreFlightInfoBottomSheet::class.java)!!

        sheet.requireView().findViewById<View>(R.id.pre_flight_info_save_btn).performClick()
        TestSupport.waitFor { true }

        // After saving, the sheet must be gone and the stream-started dialog shown.
        assertNull(findFragment(dashboard.parentFragmentManager, PreFlightInfoBottomSheet::class.java))
        assertEquals(app.getString(R.string.stream_started_dialog_message), dialogMessage())
    }

    @Test
    fun refusedMicrophoneSaysSoAndLeavesPlayOff() {
        DroneStore.isAudioOn = true
        val dashboard = openDashboard()
        startStream(dashboard)
        val activity = dashboard.requireActivity()
        val toggle = view<CompoundButton>(dashboard, R.id.dashboard_pause_btn)

        // Refused for good (no rationale would be shown), then refused once.
        for ((rationale, message) in listOf(false to R.string.permission_permanently_denied, true to R.string.mic_denied)) {
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, rationale)
            click(dashboard, R.id.dashboard_pause_btn)
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            TestSupport.waitFor { true }
            assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast())
            assertFalse(toggle.isChecked)
            assertFalse(service.isBroadcastOn)
        }
    }

    @Test
    fun anotherTabLeavesNoStateObserverBehind() {
        val dashboard = openDashboard()
        val activity = dashboard.requireActivity()
        // Scoped to the activity, this model outlives the dashboard's view, so any observer left
        // tied to that view would still show here.
        val model = ViewModelProvider(activity)[DashboardViewModel::class.java]

        activity.findViewById<View>(R.id.navigation_saved_streams).performClick()
        // A null view means another tab replaced the dashboard and its view was destroyed.
        TestSupport.waitFor { dashboard.view == null }

        assertFalse("the gone view still observes the stream state", model.streamState.hasObservers())
    }

    // Helpers

    /**
     * Logs the pilot in and opens MainActivity, whose bottom host starts at the dashboard. The
     * dashboard starts StreamerService and binds to it; Robolectric creates no service for that and
     * hands the connection a null name and binder unless told, so the real service is created here
     * and given to Robolectric's bindService.
     */
    private fun openDashboard(): DashboardFragment {
        TestSupport.logIn("pilot@example.com", "pilot-pass")
        // Bound before the activity is built, so the dashboard's bind receives the real service.
        service = TestSupport.bindStreamerService()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestSupport.waitFor { true }
        // Confirms that the dashboard started StreamerService, not only that it bound to it.
        val started = shadowOf(app).nextStartedService
        assertEquals(StreamerService::class.java.name, started.component!!.className)
        // findFragment searches nested managers, because the dashboard lives inside the bottom nav
        // host.
        return findFragment(controller!!.get().supportFragmentManager, DashboardFragment::class.java)!!
    }

    private fun startStream(dashboard: DashboardFragment) {
        click(dashboard, R.id.dashboard_start_stop_btn)
        TestSupport.waitFor { view<View>(dashboard, R.id.dashboard_pause_btn).visibility == View.VISIBLE }
        // Dismisses the stream-started dialog if one is shown, so later dialog checks see only
        // newer dialogs.
        ShadowDialog.getLatestDialog()?.dismiss()
        TestSupport.waitFor { true }
    }

    /**
     * Answers the screen-capture request the dashboard started for a result, as the system dialog
     * does (on a device the Intent also carries the projection token; without it the service gets
     * no MediaProjection, which the stand-in streamer does not need).
     */
    private fun answerScreenCapture(activity: Activity, resultCode: Int) {
        // Consumes the capture request, and fails if the dashboard did not start one.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertNotNull("no screen-capture request", request)
        // Delivers the result with an empty Intent.
        shadowOf(activity).receiveResult(request.intent, resultCode, Intent())
    }

    private fun click(dashboard: DashboardFragment, id: Int) {
        view<View>(dashboard, id).performClick()
        TestSupport.waitFor { true }
    }

    /**
     * The cast to T is unchecked, so a wrong type fails where the result is used.
     */
    private fun <T : View> view(dashboard: DashboardFragment, id: Int): T = dashboard.requireView().findViewById(id)

    private fun text(dashboard: DashboardFragment, id: Int) = view<TextView>(dashboard, id).text.toString()

    /**
     * Reads the standard message view of the latest dialog, and fails if no dialog has been shown.
     */
    private fun dialogMessage(): String =
        ShadowDialog.getLatestDialog()!!.findViewById<TextView>(android.R.id.message).text.toString()

    private fun sheetOrNull(dashboard: DashboardFragment) =
        findFragment(dashboard.parentFragmentManager, StreamSettingsBottomSheet::class.java)

    private fun sheet(dashboard: DashboardFragment) = sheetOrNull(dashboard)!!

    /** Opens the dropdown and taps the item at position. */
    private fun pick(sheet: Fragment, layoutId: Int, position: Int) {
        val field = (sheet.requireView().findViewById<View>(layoutId) as TextInputLayout).editText as AutoCompleteTextView
        field.showDropDown()
        TestSupport.waitFor { true }
        // AutoCompleteTextView keeps its popup in the private mPopup field, so it is read through
        // reflection to reach the list.
        val list = ReflectionHelpers.getField<ListPopupWindow>(field, "mPopup").listView!!
        // getChildAt counts only rows that are laid out, so position must be among the rows the
        // popup shows.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position))
        TestSupport.waitFor { true }
    }

    /**
     * Depth-first: each fragment's children are searched before its next sibling, and the first
     * match is returned.
     */
    private fun <T : Fragment> findFragment(manager: FragmentManager, type: Class<T>): T? {
        for (fragment in manager.fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            findFragment(fragment.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    companion object {
        /**
         * Product id of the pilot's drone, used in the server calls and expected in the connection
         * URL.
         */
        private const val PRODUCT = 6001
    }
}
