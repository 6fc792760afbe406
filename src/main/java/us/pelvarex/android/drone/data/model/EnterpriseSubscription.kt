/*
 * Enterprise variant of the sealed SubscriptionType, with no fields or behaviour.
 */
package us.pelvarex.android.drone.data.model

class EnterpriseSubscription : SubscriptionType() {
}
