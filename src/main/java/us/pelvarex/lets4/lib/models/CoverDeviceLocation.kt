/*
 * Moshi-parsed position of one user, with name, coordinates, time string and device model;
 * uncertainty is nullable.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoverDeviceLocation(
    val user_id: Int,
    val firstname: String,
    val lastname: String,
    val lat: Double,
    val lng: Double,
    val uncertainty: Float?,
    val time: String,
    val model: String
)
