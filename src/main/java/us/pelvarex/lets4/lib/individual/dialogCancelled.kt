/*
 * A message-free LoginException subtype; handlers must match on the class itself.
 */
package us.pelvarex.lets4.lib.individual

class dialogCancelled : LoginException("")
