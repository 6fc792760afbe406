package us.pelvarex.android.drone.navigation

/**
 * Asks the receiver to show the message as a toast.
 */
class ToastDestination(val message: String) : Destination()
