/*
 * Stand-in for RevenueCat's PurchasesConfiguration (com.revenuecat.purchases), which is not
 * served here. Holds the API key App.kt passes to Purchases.configure; see Purchases.kt.
 */
package com.revenuecat.purchases

import android.content.Context

class PurchasesConfiguration private constructor(val apiKey: String) {

    /** The context is not needed: the stand-in keeps nothing on the device. */
    class Builder(context: Context, private val apiKey: String) {
        fun build(): PurchasesConfiguration = PurchasesConfiguration(apiKey)
    }
}
