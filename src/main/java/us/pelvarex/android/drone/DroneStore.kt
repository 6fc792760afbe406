/*
 * Persists the drone stream's settings and state through Prefs, using one key per property under a
 * shared prefix. It also builds the RTMP publish URL from the saved host, app name, stream key and
 * bitrate. Every getter reads Prefs afresh and every setter writes at once, so all callers see the
 * same values and this object caches nothing.
 */
package us.pelvarex.android.drone

import com.pixplicity.easyprefs.library.Prefs
import us.pelvarex.android.drone.lets.viewmodels.DroneStreamState
import us.pelvarex.android.drone.stream.Connection

object DroneStore {
    private val baseKey = "us.pelvarex.lets4.drone"
    private val streamStateKey = baseKey + ".serverStatus"
    private val hostKey = baseKey + ".hostKey"
    private val appKey = baseKey + ".appKey"
    private val streamKeyKey = baseKey + ".streamKeyKey"
    private val bitrateKey = baseKey + ".bitrateKey"
    private val framerateKey = baseKey + ".framerateKey"
    private val adaptiveBitrateKey = baseKey + ".adaptiveBitrateKey"
    private val resolutionKey = baseKey + ".resolutionKey"
    private val lastPinKey = baseKey + ".lastPinKey"
    private val audioOnKey = baseKey + ".audioOnKey"

    /**
     * Stored as the enum ordinal, so reordering the DroneStreamState constants changes what saved
     * values mean. An unset key reads as STOPPED.
     */
    var streamState: DroneStreamState
        get() = DroneStreamState.values()[Prefs.getInt(streamStateKey, DroneStreamState.STOPPED.ordinal)]
        set(value) = Prefs.putInt(streamStateKey, value.ordinal)

    var host: String
        get() = Prefs.getString(hostKey, "")
        set(value) = Prefs.putString(hostKey, value)

    var appName: String
        get() = Prefs.getString(appKey, "")
        set(value) = Prefs.putString(appKey, value)

    var streamKey: String
        get() = Prefs.getString(streamKeyKey, "")
        set(value) = Prefs.putString(streamKeyKey, value)

    var bitrateKbps: Int
        get() = Prefs.getInt(bitrateKey, 500)
        set(value) = Prefs.putInt(bitrateKey, value)

    val connectionUrl: String
        get() = "rtmp://$host/$appName/$streamKey?bitrate=$bitrateKbps"

    val connection: Connection?
        get() {
            // Bitrate always has a default, so only these three fields decide whether a connection
            // is returned.
            if (host == "" || appName == "" || streamKey == "") {
                return null
            }

            return Connection("Streaming", connectionUrl)
        }

    var framerate: Int
        get() = Prefs.getInt(framerateKey, 30)
        set(value) = Prefs.putInt(framerateKey, value)

    var resolution: Int
        get() = Prefs.getInt(resolutionKey, 720)
        set(value) = Prefs.putInt(resolutionKey, value)

    var adaptiveBitrate: Boolean
        get() = Prefs.getBoolean(adaptiveBitrateKey, false)
        set(value) = Prefs.putBoolean(adaptiveBitrateKey, value)

    var isAudioOn: Boolean
        get() = Prefs.getBoolean(audioOnKey, false)
        set(value) = Prefs.putBoolean(audioOnKey, value)

    var lastPin: String
        get() = Prefs.getString(lastPinKey, "")
        set(value) = Prefs.putString(lastPinKey, value)
}
