/*
 * Data-free Destination subtype whose receivers recognise it by its type alone.
 */
package us.pelvarex.android.drone.navigation

class LoginDestination : Destination()
