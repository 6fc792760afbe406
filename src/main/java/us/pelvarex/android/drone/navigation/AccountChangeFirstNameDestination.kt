/*
 * Navigation event that the account screen maps to the first-name bottom sheet.
 */
package us.pelvarex.android.drone.navigation

class AccountChangeFirstNameDestination : Destination()
