/*
 * Navigation event that the account screen maps to the password bottom sheet.
 */
package us.pelvarex.android.drone.navigation

class AccountChangePasswordDestination : Destination()
