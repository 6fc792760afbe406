/*
 * Stages a drone stream can be in: started, paused, stopped, streaming.
 */
package us.pelvarex.android.drone.lets.viewmodels

enum class DroneStreamState {
    STARTED,
    PAUSED,
    STOPPED,
    STREAMING
}
