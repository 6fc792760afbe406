/*
 * Supplies the subscription type for the app; as written it always returns a new
 * EnterpriseSubscription.
 */
package us.pelvarex.android.drone.usecase

import javax.inject.Inject

import us.pelvarex.android.drone.data.model.EnterpriseSubscription
import us.pelvarex.android.drone.data.model.SubscriptionType

class GetSubscriptionTypeUseCase @Inject constructor() {
    fun execute(): SubscriptionType {
        return EnterpriseSubscription()
    }
}
