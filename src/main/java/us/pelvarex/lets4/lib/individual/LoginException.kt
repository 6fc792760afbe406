/*
 * The abstract base of the login outcome types; it passes its message unchanged to Exception.
 */
package us.pelvarex.lets4.lib.individual

abstract class LoginException(message: String): Exception(message)
