/*
 * Stand-in for RevenueCat's Kotlin lambda helpers (com.revenuecat.purchases), which are not
 * served here. The two that lib individual/IndividualLoginViewModelKt.kt calls; see Purchases.kt.
 */
package com.revenuecat.purchases

/** Logs appUserID in; onSuccess gets the customer's info and whether the id is new. */
fun Purchases.logInWith(
    appUserID: String,
    onError: (error: PurchasesError) -> Unit,
    onSuccess: (customerInfo: CustomerInfo, created: Boolean) -> Unit
) {
    logIn(appUserID, onError, onSuccess)
}

/** Fetches the offerings on sale (none: nothing is sold here). */
fun Purchases.getOfferingsWith(
    onError: (error: PurchasesError) -> Unit,
    onSuccess: (offerings: Offerings) -> Unit
) {
    getOfferings(onSuccess)
}
