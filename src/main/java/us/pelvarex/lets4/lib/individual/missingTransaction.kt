/*
 * A LoginException subtype that passes its constructor message through unchanged.
 */
package us.pelvarex.lets4.lib.individual

class missingTransaction(message: String) : LoginException(message)
