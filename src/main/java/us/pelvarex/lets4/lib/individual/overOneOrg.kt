/*
 * An empty-message LoginException subtype with no state of its own.
 */
package us.pelvarex.lets4.lib.individual

class overOneOrg : LoginException("")
