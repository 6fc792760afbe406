/*
 * Singleton that marks the dashboard stream as paused.
 */
package us.pelvarex.android.drone.ui.dashboard

object Paused : StreamState()
