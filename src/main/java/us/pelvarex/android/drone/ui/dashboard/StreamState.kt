/*
 * Sealed base for stream states; subclasses must share its package and module.
 */
package us.pelvarex.android.drone.ui.dashboard

sealed class StreamState
