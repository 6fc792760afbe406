/*
 * Common base type for navigation events; receivers branch on the concrete subclass.
 */
package us.pelvarex.android.drone.navigation

abstract class Destination
