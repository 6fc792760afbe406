/*
 * Sealed base for the stream states, so a when over it can cover every subclass.
 */
package us.pelvarex.android.drone.ui.videoplayer

sealed class StreamState
