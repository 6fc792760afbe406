/*
 * Moshi-parsed release record with a version string, an integer build_number and a description.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppVersion(
    val version: String,
    val build_number: Int,
    val description: String
)
