/*
 * An empty-message LoginException subtype, so displaying its message shows nothing.
 */
package us.pelvarex.lets4.lib.individual

class missingUserId : LoginException("")
