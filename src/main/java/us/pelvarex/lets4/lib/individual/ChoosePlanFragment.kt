/*
 * Declares an empty class with no members or behavior.
 */
package us.pelvarex.lets4.lib.individual

class ChoosePlanFragment {
}
