/*
 * Pairs one uc_device location with a list of cover_team device locations.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductDeviceLocations(
    val uc_device: UcDeviceLocation,
    val cover_team: List<CoverDeviceLocation>
)
