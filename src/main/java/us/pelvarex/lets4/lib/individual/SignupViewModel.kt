/*
 * An empty singleton object with no members or state.
 */
package us.pelvarex.lets4.lib.individual

object SignupViewModel
