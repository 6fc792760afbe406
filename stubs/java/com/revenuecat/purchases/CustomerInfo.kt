/*
 * Stand-in for RevenueCat's CustomerInfo (com.revenuecat.purchases), which is not served here.
 * What a login answers about a customer; the app reads none of its fields.
 */
package com.revenuecat.purchases

class CustomerInfo
