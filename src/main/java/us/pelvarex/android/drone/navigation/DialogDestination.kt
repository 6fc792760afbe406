/*
 * Navigation event that carries a route string naming the dialog to show.
 */
package us.pelvarex.android.drone.navigation

class DialogDestination(val dialogRoute: String) : Destination()
