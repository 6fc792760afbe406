package us.pelvarex.lets4.lib.individual

/**
 * Raised by identifyRx when the RevenueCat login call fails.
 */
class missingPurchaseInfo(message: String) : LoginException(message) //Problem talking to RevCat
