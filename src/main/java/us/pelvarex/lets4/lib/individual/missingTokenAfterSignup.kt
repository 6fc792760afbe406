/*
 * A LoginException subtype whose message is always empty, so only its type is meaningful.
 */
package us.pelvarex.lets4.lib.individual

class missingTokenAfterSignup : LoginException("")
