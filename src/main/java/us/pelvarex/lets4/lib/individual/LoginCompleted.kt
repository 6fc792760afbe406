/*
 * A LoginException subtype with an empty message, identified only by its type.
 */
package us.pelvarex.lets4.lib.individual

class LoginCompleted : LoginException("")
