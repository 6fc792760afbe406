/*
 * Holds the plan type, the message text, the button label and whether each of the two views is
 * visible.
 */
package us.pelvarex.android.drone.ui.subscription

import us.pelvarex.android.drone.data.model.SubscriptionType

class SubscriptionState(
    val type: SubscriptionType,
    var text: String,
    var buttonText: String,
    var isTextVisible: Boolean,
    var isButtonVisible: Boolean
)
