package us.pelvarex.android.drone.lets.player

import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.Surface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.pelvarex.android.drone.lets.LetsPlayerState
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel

@RunWith(RobolectricTestRunner::class)
class LarixPlayerTest {
    @Before
    fun setUp() {
        LetsViewStreamViewModel.reset()
    }

    @After
    fun tearDown() {
        LetsViewStreamViewModel.reset()
    }

    /**
     * A stream that cannot connect reports the error and connects again. The player retries for
     * good, so the looper is stepped one task at a time.
     */
    @Test
    fun failedConnectionShowsErrorAndRetries() {
        val states = LetsViewStreamViewModel.playbackState.test()
        // No stream name: the player stand-in answers DISCONNECTED with CONN_FAIL.
        val player = LarixPlayer(AspectFrameLayout(RuntimeEnvironment.getApplication()), "rtmp://127.0.0.1:1935/live", 1f)
        val surface = Surface(SurfaceTexture(0))
        player.mPlaybackSurface = surface
        player.play()

        val looper = shadowOf(Looper.getMainLooper())
        while (LetsViewStreamViewModel.error.value!!.isEmpty() && !looper.isIdle) {
            looper.runOneTask()
        }
        assertEquals("The connection failed. Check your Internet and try again.", LetsViewStreamViewModel.error.value)
        states.assertValues(LetsPlayerState.IDLE, LetsPlayerState.CONNECTING, LetsPlayerState.IDLE, LetsPlayerState.CONNECTING)

        player.shutdown()
        looper.idle()
        surface.release()
    }
}
