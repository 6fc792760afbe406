/*
 * Contract for stream players: target view, connection string, buffer length, state and playback
 * controls.
 */
package us.pelvarex.android.drone.lets

import android.view.View

interface LetsPlayer {

    val nativePlayer: Any?
    var view: View
    var connection: String
    var state: LetsPlayerState
    var bufferSeconds: Float

    fun play()
    fun pause()
    fun shutdown()
    fun reconnect()
}
