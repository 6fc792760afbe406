/*
 * Stream state subclass that carries a message string.
 */
package us.pelvarex.android.drone.ui.videoplayer

class Error(val message: String): StreamState()
