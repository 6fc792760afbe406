/*
 * Moshi location update for device_id, with an optional product_id, string coordinates and a Long
 * time.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateLocationRequest(
    val device_id: String,
    val product_id: Int?,
    val lat: String,
    val lng: String,
    val uncertainty: Float,
    val time: Long,
)
