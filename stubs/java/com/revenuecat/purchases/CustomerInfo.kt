/*
 * Stand-in for RevenueCat's CustomerInfo (com.revenuecat.purchases), which is not served here.
 * What a login answers about a customer; see Purchases.kt for the test hook that fills
 * activeEntitlementIds (empty: unpaid).
 */
package com.revenuecat.purchases

class CustomerInfo(
    /** The app user id the customer logged in with. */
    val originalAppUserId: String,
    /** Ids of the entitlements the customer has paid for and that are still active. */
    val activeEntitlementIds: Set<String>
)
