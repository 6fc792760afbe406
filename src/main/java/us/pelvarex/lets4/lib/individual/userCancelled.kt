/*
 * A LoginException subtype whose message comes from the caller rather than being fixed.
 */
package us.pelvarex.lets4.lib.individual

class userCancelled(message: String) : LoginException(message)
