/*
 * Stand-in for RevenueCat's PurchasesError (com.revenuecat.purchases), which is not served
 * here. A failed call's message, and the lower-level cause when there is one.
 */
package com.revenuecat.purchases

class PurchasesError(
    val message: String,
    val underlyingErrorMessage: String? = null
)
