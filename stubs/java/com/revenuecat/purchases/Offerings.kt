/*
 * Stand-in for RevenueCat's Offerings (com.revenuecat.purchases), which is not served here.
 * There is no store on this machine, so there is nothing on sale and this holds nothing; the
 * project's callers only pass it on.
 */
package com.revenuecat.purchases

class Offerings internal constructor()
