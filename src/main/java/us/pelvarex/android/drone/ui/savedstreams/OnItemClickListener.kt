/*
 * Callback that passes a tapped saved-stream row and its adapter position.
 */
package us.pelvarex.android.drone.ui.savedstreams

import us.pelvarex.android.drone.ui.model.StreamListItemModel

interface OnItemClickListener {
    fun onItemClick(item: StreamListItemModel, position: Int)
}
