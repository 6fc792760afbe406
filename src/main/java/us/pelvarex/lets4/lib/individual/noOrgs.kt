/*
 * A LoginException subtype whose fixed message is plain, user-facing text.
 */
package us.pelvarex.lets4.lib.individual

class noOrgs : LoginException("You are not part of any organizations")
