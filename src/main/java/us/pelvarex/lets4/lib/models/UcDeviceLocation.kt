/*
 * Moshi-mapped device location where every field is nullable, coordinates are doubles and time is
 * text.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UcDeviceLocation(
    val lat: Double?,
    val lng: Double?,
    val uncertainty: Float?,
    val time: String?,
    val model: String?,
)
