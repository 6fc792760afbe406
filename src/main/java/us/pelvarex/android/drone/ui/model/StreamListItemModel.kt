/*
 * Immutable row data for one saved stream shown in the saved-streams list.
 */
package us.pelvarex.android.drone.ui.model

data class StreamListItemModel(
    val id: Int,
    val productId: Int,
    val date: String,
    val duration: String,
    val flightLog: String
)
