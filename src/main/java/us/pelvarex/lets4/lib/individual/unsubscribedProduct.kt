/*
 * A LoginException subtype with an empty message and no extra fields.
 */
package us.pelvarex.lets4.lib.individual

class unsubscribedProduct : LoginException("")
