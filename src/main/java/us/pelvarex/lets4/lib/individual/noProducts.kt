/*
 * A LoginException subtype with a fixed message telling the user to contact an administrator.
 */
package us.pelvarex.lets4.lib.individual

class noProducts : LoginException("You do not have access to this app. Please contact your Administrator to grant you access to this app.")
