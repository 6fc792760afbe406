/*
 * Moshi location shape like UpdateLocationRequest, but with no product_id field.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateLocationSession(
    val device_id: String,
    val lat: String,
    val lng: String,
    val uncertainty: Float,
    val time: Long,
)
