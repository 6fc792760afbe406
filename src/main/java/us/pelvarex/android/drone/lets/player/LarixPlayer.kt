/*
 * Plays a live stream through the SLDP library onto a surface and reports progress and errors to
 * LetsViewStreamViewModel relays. play() builds an SldpPlayer and opens one stream, and shutdown()
 * releases both; after that, library listener callbacks drive the player. Callbacks are checked
 * against connectionId, which is -1 whenever no stream is open, so stale events are dropped. On
 * some failures the player shuts down and calls play() again to restart from scratch.
 */
package us.pelvarex.android.drone.lets.player

import android.net.Uri
import android.os.Handler
import android.view.Surface
import android.view.View

import com.wmspanel.libsldp.PlayerConfig
import com.wmspanel.libsldp.SldpPlayer
import com.wmspanel.libsldp.SldpPlayer.CONNECTION_STATE
import com.wmspanel.libsldp.SldpPlayer.PLAYBACK_STATE
import com.wmspanel.libsldp.SldpPlayer.STATUS

import org.json.JSONObject

import timber.log.Timber

import us.pelvarex.android.drone.lets.LetsPlayer
import us.pelvarex.android.drone.lets.LetsPlayerState
import us.pelvarex.android.drone.lets.viewmodels.LetsViewStreamViewModel

class LarixPlayer(
    override var view: View,
    override var connection: String,
    override var bufferSeconds: Float) : LetsPlayer, SldpPlayer.PlayerListener {

    /**
     * Must be set before play(), which otherwise logs and returns without creating a player.
     */
    var mPlaybackSurface: Surface? = null
    private var player: SldpPlayer? = null
    /**
     * Id from createStream(); -1 means no open stream, and both callbacks use it to ignore events.
     */
    private var connectionId = -1
    /**
     * Handler() binds to the looper of the thread that constructs this player; getHandler()
     * returns it.
     */
    private val mHandler = Handler()

    override var state = LetsPlayerState.IDLE

    override val nativePlayer: Any?
        get() = this.player

    /**
     * Each guard returns without touching state, so a second call while a player exists, a
     * connection without a scheme or a missing surface changes nothing.
     */
    override fun play() {
        if (player != null) {
            Timber.e("Already have player instance")
            return
        }

        val uri = Uri.parse(connection)
        if (uri.scheme == null) {
            Timber.e("No scheme found")
            return
        }

        if (mPlaybackSurface == null) {
            Timber.e("No playback surface")
            return
        }

        LetsViewStreamViewModel.playbackState.accept(LetsPlayerState.CONNECTING)

        player = SldpPlayer()
        player?.let { player ->
            player.setListener(this)
            player.setSurface(mPlaybackSurface)

            val config = PlayerConfig()
            // Seconds to whole milliseconds, rounded: 1.5 gives 1500, 0.0004 gives 0.
            config.bufferingMs = Math.round(bufferSeconds * 1000)
            config.mode = SldpPlayer.MODE.AUDIO_VIDEO
            config.thresholdMs = 5000
            // Stored so later callbacks can be matched to this stream.
            connectionId = player.createStream(config, connection)
        }
    }

    /**
     * Pausing tears the player down completely; resuming needs a fresh play().
     */
    override fun pause() {
        shutdown()
    }

    /**
     * The connection is released before the player, and connectionId is reset so later playback
     * callbacks are ignored; IDLE is published even when there was no player.
     */
    override fun shutdown() {
        player?.let { player ->
            if (connectionId != -1) {
                Timber.i("releaseConnection " + connectionId)
                player.releaseConnection(connectionId)
                connectionId = -1
            }

            player.release()
        }
        player = null
        LetsViewStreamViewModel.playbackState.accept(LetsPlayerState.IDLE)
    }

    /**
     * Opens a new stream on the existing player with the same config play() uses, so it relies on
     * an earlier play() having created the player.
     */
    override fun reconnect() {
        LetsViewStreamViewModel.playbackState.accept(LetsPlayerState.CONNECTING)

        val config = PlayerConfig()
        config.bufferingMs = Math.round(bufferSeconds * 1000)
        config.mode = SldpPlayer.MODE.AUDIO_VIDEO
        config.thresholdMs = 5000
        connectionId = player!!.createStream(config, connection)
    }

    override fun onConnectionStateChanged(
        connectionId: Int,
        status: CONNECTION_STATE?,
        streamStatus: SldpPlayer.STATUS?,
        details: JSONObject?) {

        // Events from any other stream, including one already released, are dropped.
        if (this.connectionId != connectionId) {
            return
        }

        var streamStatus = streamStatus
        if (status == CONNECTION_STATE.STEADY_SUPPORT_CHECK) {
            streamStatus = SldpPlayer.STATUS.STEADY_UNSUPPORTED
        }

        if (status == CONNECTION_STATE.DISCONNECTED) {
            var restart = false
            // Example: CONN_FAIL maps to 3, which reports a generic failure and sets restart;
            // HANDSHAKE_FAIL and AUTH_FAIL report but never restart, and a null or any other
            // status lands in the restarting else branch.
            val statusType = when (streamStatus) {
                null ->  -1
                SldpPlayer.STATUS.HANDSHAKE_FAIL -> 1
                SldpPlayer.STATUS.AUTH_FAIL -> 2
                SldpPlayer.STATUS.CONN_FAIL -> 3
                else -> 0
            }

            when (statusType) {
                1 -> if (details!!.length() == 0)
                    LetsViewStreamViewModel.error.accept("Server handshake fail. Check Internet connection.")
                else
                    LetsViewStreamViewModel.error.accept("Connection failed: $details")
                2 ->  {
                    if (details!!.length() == 0)
                        LetsViewStreamViewModel.error.accept("Authentication failure. Check credentials.")
                    else
                        LetsViewStreamViewModel.error.accept("Authentication failure: $details")
                }
                3 -> {
                    LetsViewStreamViewModel.error.accept("The connection failed. Check your Internet and try again.")
                    restart = true
                }
                else -> {
                    if (details!!.length() == 0)
                        LetsViewStreamViewModel.error.accept("The connection failed for an unknown reason.")
                    else
                        LetsViewStreamViewModel.error.accept("The connection failed: $details")
                    restart = true
                }
            }

            // shutdown() clears player before play(); otherwise play() would log that an instance
            // already exists and return.
            shutdown()

            if (restart) {
                play()
            }
        }
    }

    override fun onPlaybackStateChanged(
        status: PLAYBACK_STATE?,
        streamStatus: STATUS?,
        message: String?) {

        // After shutdown() sets connectionId to -1, late playback events are ignored.
        if (this.connectionId == -1) {
            return
        }

        val state = when(status) {
            PLAYBACK_STATE.BUFFERING -> 1
            PLAYBACK_STATE.PLAYING -> 2
            PLAYBACK_STATE.UPDATING_VIDEO -> 3
            PLAYBACK_STATE.FAILED -> 4
            else -> 0
        }

        when(state) {
            1 -> LetsViewStreamViewModel.playbackState.accept(LetsPlayerState.BUFFERING)
            2 -> LetsViewStreamViewModel.playbackState.accept(LetsPlayerState.PLAYING)
            // The video size changed, so the view's aspect ratio is refreshed.
            3 -> updatePlayerRatio()
            4 -> {
                shutdown()
                // After a failure, only NO_DATA restarts playback; CODEC_ERROR just reports a
                // non-empty message, and other statuses stop silently.
                if (streamStatus == STATUS.CODEC_ERROR) {
                    message?.let {
                        if (it.isNotEmpty()) {
                            Timber.e(it)
                            LetsViewStreamViewModel.error.accept(it)
                        }
                    }
                } else if (streamStatus == STATUS.NO_DATA) {
                    LetsViewStreamViewModel.error.accept("Unstable connection...restarting playback")
                    play()
                }
            }
            else -> Timber.w("...unknown player state")
        }
    }

    /**
     * Returns quietly while the player or its size is unavailable; the view must be an
     * AspectFrameLayout or the cast throws.
     */
    fun updatePlayerRatio() {
        val size = player?.size ?: return
        (view as AspectFrameLayout).setAspectRatio(size.ratio)
    }

    override fun onRtmpMeta(connectionId: Int, metadata: JSONObject?) {}

    override fun onIcyMeta(connectionId: Int, sourceKey: ByteArray?) {}

    override fun getHandler(): Handler = mHandler
}
