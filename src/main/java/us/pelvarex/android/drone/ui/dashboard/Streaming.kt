/*
 * Streaming state as a singleton: every reference is one shared instance.
 */
package us.pelvarex.android.drone.ui.dashboard

object Streaming : StreamState()
