/*
 * Moshi-parsed record of a pending app install; only start_time may be null.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PendingAppInstall(
    val id: Int,
    val user_id: Int,
    val org_id: Int,
    val product_type_id: Int,
    val product_id: Int,
    val start_time: String?
)
