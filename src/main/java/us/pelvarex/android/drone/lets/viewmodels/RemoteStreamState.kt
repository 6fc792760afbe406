/*
 * Viewer-side status of a remote stream, set from PIN lookups and their errors.
 */
package us.pelvarex.android.drone.lets.viewmodels

enum class RemoteStreamState {
    INVALID_PIN_OR_STREAM_ENDED,
    PAUSED,
    MAX_VIEWERS,
    LIVE
}
