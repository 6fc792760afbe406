/*
 * A LoginException subtype with a message from the caller; offeringsRx fails with it.
 */
package us.pelvarex.lets4.lib.individual

class missingOfferings(message: String) : LoginException(message)
