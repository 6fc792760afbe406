/*
 * A LoginException subtype with an empty message and no fields of its own.
 */
package us.pelvarex.lets4.lib.individual

class noAvailableProducts : LoginException("")
