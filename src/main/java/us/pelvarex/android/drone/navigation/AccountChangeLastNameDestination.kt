/*
 * Navigation event that the account screen maps to the last-name bottom sheet.
 */
package us.pelvarex.android.drone.navigation

class AccountChangeLastNameDestination : Destination()
