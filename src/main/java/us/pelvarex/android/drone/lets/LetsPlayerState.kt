/*
 * States a stream player reports, from idle to playing, buffering and error.
 */
package us.pelvarex.android.drone.lets

enum class LetsPlayerState {
    IDLE,
    CONNECTING,
    PLAYING,
    BUFFERING,
    STOPPING,
    ERROR,
    RECONNECTING
}
