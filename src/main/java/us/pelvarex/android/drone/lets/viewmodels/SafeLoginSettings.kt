/*
 * Reads a product setting by name, returning an empty string instead of throwing when the lookup
 * fails.
 */
package us.pelvarex.android.drone.lets.viewmodels

import us.pelvarex.lets4.lib.core.LoginStore

object SafeLoginSettings {
    fun getSettingByName(name: String): String {
        return try {
            LoginStore.getProductSettingByName(name)
        } catch (e: Exception) {
            ""
        }
    }
}
