/*
 * Navigation event carrying the StreamListItemModel chosen for saved-video playback.
 */
package us.pelvarex.android.drone.navigation

import us.pelvarex.android.drone.ui.model.StreamListItemModel

class SavedVideoPlayerDestination(val evidenceItem: StreamListItemModel) : Destination()
