/*
 * Stand-in for the RevenueCat billing SDK (com.revenuecat.purchases), which is not served here:
 * there is no store or RevenueCat server on this machine. Written from this project's callers
 * (App.kt, lib individual/IndividualLoginViewModel.kt and IndividualLoginViewModelKt.kt).
 *
 * It answers unpaid: a logged-in customer has no active entitlements, nothing is ever
 * purchased, and the offerings hold nothing for sale.
 */
package com.revenuecat.purchases

class Purchases private constructor() {

    /** App user ids logged in on this instance, to tell a new customer from a returning one. */
    private val knownAppUserIds = mutableSetOf<String>()

    /**
     * Logs the customer in. A blank id fails; otherwise onSuccess gets the customer's info and
     * whether the id is new to this instance. Called back on the calling thread.
     */
    internal fun logIn(
        appUserID: String,
        onError: (PurchasesError) -> Unit,
        onSuccess: (CustomerInfo, Boolean) -> Unit
    ) {
        if (appUserID.isBlank()) {
            onError(PurchasesError("Invalid app user id.", "The app user id is blank."))
            return
        }
        val created = synchronized(knownAppUserIds) { knownAppUserIds.add(appUserID) }
        onSuccess(CustomerInfo(), created)
    }

    /** The offerings on sale: none. Called back on the calling thread. */
    internal fun getOfferings(onSuccess: (Offerings) -> Unit) {
        onSuccess(Offerings())
    }

    companion object {
        @Volatile
        private var instance: Purchases? = null

        /** Makes the shared instance from configuration, replacing any earlier one. */
        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases {
            require(configuration.apiKey.isNotBlank()) { "The API key is blank." }
            return Purchases().also { instance = it }
        }

        /** The instance configure made; throws if configure has not run. */
        @JvmStatic
        val sharedInstance: Purchases
            get() = instance
                ?: throw UninitializedPropertyAccessException("Purchases.configure has not been called.")
    }
}
