/*
 * Device registered to a product and user; both push tokens may be null, other fields required.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductDevice(
    val product_id: Int,
    val user_id: Int,
    val device_id: String,
    val registration_time: String,
    val model: String,
    val push_token: String?,
    val push_token_voip: String?
)
