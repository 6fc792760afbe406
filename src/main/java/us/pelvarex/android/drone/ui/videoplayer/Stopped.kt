/*
 * Data-free StreamState subclass; instances compare by identity, so test with is.
 */
package us.pelvarex.android.drone.ui.videoplayer

class Stopped: StreamState()
