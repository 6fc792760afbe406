/*
 * Empty public class with no members beyond the default constructor.
 */
package us.pelvarex.android.drone;

public class DataBindingTriggerClass {
}
