/*
 * Singleton StreamState value for a halted stream, shared by every reference.
 */
package us.pelvarex.android.drone.ui.dashboard

object Stopped : StreamState()
