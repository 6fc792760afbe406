/*
 * A client binds through LocalBinder, calls startForeground, then startScreenCast, and ends the
 * cast with stopScreenCast or when the service is destroyed. startScreenCast builds one Streamer
 * from the given configs, opens one connection to the connection's URL and starts recording
 * through StorageUtils. stopScreenCast releases the connection, then the streamer, then the
 * projection, and resets the id to -1. As the Streamer.Listener, the service hears connection and
 * record state changes, and a disconnect of its current connection ends the cast.
 */
package us.pelvarex.android.drone.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.MediaCodecInfo
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.wmspanel.libstream.AudioConfig
import com.wmspanel.libstream.Streamer
import com.wmspanel.libstream.VideoConfig
import org.json.JSONObject
import timber.log.Timber
import us.pelvarex.android.drone.DroneStore
import us.pelvarex.android.drone.R
import us.pelvarex.android.drone.stream.Connection
import us.pelvarex.android.drone.utils.StorageUtils

/**
 * Casts the screen to the stream server: a bound and started foreground service that holds the
 * media projection and the streamer for the dashboard, and tells it through [Listener] when the
 * cast stops.
 */
class StreamerService : Service(), Streamer.Listener {

    /**
     * Set by the bound client; onScreenCastStop is posted to the client's own handler once for
     * each cast that was on.
     */
    interface Listener {
        fun getHandler(): Handler
        fun onScreenCastStop()
    }

    /**
     * Returned from onBind, so a client in the same process gets the service object itself and
     * calls it directly.
     */
    inner class LocalBinder : Binder() {
        fun getService(): StreamerService = this@StreamerService
    }

    private val binder = LocalBinder()
    private val handler = Handler(Looper.getMainLooper())
    private var listener: Listener? = null
    private var streamer: Streamer? = null
    private var projection: MediaProjection? = null
    /**
     * -1 means no open connection; only ids of 0 or more are released.
     */
    private var connectionId = -1

    /**
     * True from the end of startScreenCast until the next stopScreenCast, and it gates the
     * listener call, so repeated stops notify once.
     */
    var isBroadcastOn = false
        private set
    var isRunningForeground = false
        private set

    override fun onBind(intent: Intent): IBinder = binder

    /**
     * The system does not recreate the service after killing it, so a cast does not survive that.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun startForeground() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(this, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(this)
        }
        val notification = builder
            .setSmallIcon(R.drawable.ic_dashboard_drone)
            .setContentTitle(getString(R.string.app_name))
            .setOngoing(true)
            .build()
        // From Q on, the media-projection foreground type is declared, matching the projection
        // that startScreenCast obtains.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        isRunningForeground = true
    }

    /**
     * A cast already on is stopped first, notifying the listener, so at most one streamer and one
     * projection are held. With null data no projection is taken, but the streamer and connection
     * are still made. Audio config is passed only in AUDIO_VIDEO mode; any other mode gets null
     * audio.
     */
    fun startScreenCast(
        resultCode: Int,
        data: Intent?,
        densityDpi: Int,
        connection: Connection,
        audioConfig: AudioConfig,
        videoConfig: VideoConfig,
        mode: Streamer.MODE,
        frameRate: Int
    ) {
        if (isBroadcastOn) stopScreenCast()
        Timber.d("startScreenCast ${connection.url} at $frameRate fps, $densityDpi dpi")
        val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        projection = data?.let { manager.getMediaProjection(resultCode, it) }
        // With adaptive bitrate the encoder may vary the bitrate with the content.
        if (DroneStore.adaptiveBitrate) {
            videoConfig.bitRateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR
        }
        val newStreamer = Streamer(
            this, videoConfig, if (mode == Streamer.MODE.AUDIO_VIDEO) audioConfig else null, mode
        )
        streamer = newStreamer
        // This id is what onConnectionStateChanged compares against to tell this cast's disconnect
        // from others.
        connectionId = newStreamer.createConnection(connection.url)
        StorageUtils.startRecord(this, newStreamer)
        isBroadcastOn = true
    }

    /**
     * Can be repeated: once everything is released it finds nothing left, and the listener hears
     * once, through a post rather than inline, even when this runs from a streamer callback.
     */
    fun stopScreenCast() {
        streamer?.let {
            if (connectionId >= 0) it.releaseConnection(connectionId)
            it.release()
        }
        streamer = null
        connectionId = -1
        projection?.stop()
        projection = null
        if (isBroadcastOn) {
            isBroadcastOn = false
            listener?.let { l -> l.getHandler().post { l.onScreenCastStop() } }
        }
    }

    override fun getHandler(): Handler = handler

    /**
     * Only DISCONNECTED for the current id ends the cast; any other id or state is just logged.
     */
    override fun onConnectionStateChanged(
        connectionId: Int,
        state: Streamer.CONNECTION_STATE,
        status: Streamer.STATUS,
        info: JSONObject
    ) {
        Timber.d("connection $connectionId: $state $status $info")
        if (connectionId == this.connectionId && state == Streamer.CONNECTION_STATE.DISCONNECTED) {
            stopScreenCast()
        }
    }

    /**
     * A stopped recording is handed to StorageUtils to finish saving; uri and method may be null.
     */
    override fun onRecordStateChanged(state: Streamer.RECORD_STATE, uri: Uri?, method: Streamer.SAVE_METHOD?) {
        if (state == Streamer.RECORD_STATE.STOPPED) {
            StorageUtils.onSaveFinished(this, uri, method, null)
        }
    }

    override fun onDestroy() {
        stopScreenCast()
        isRunningForeground = false
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "streamer"
        private const val NOTIFICATION_ID = 1
    }
}
