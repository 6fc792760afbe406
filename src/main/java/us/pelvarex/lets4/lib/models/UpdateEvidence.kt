/*
 * Moshi body for editing the evidence named by evidence_id, with coordinates and uncertainty sent
 * as strings.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateEvidence(
    val evidence_id: Int,
    val lat: String?,
    val lng: String?,
    val uncertainty: String?,
    val notes: String?
)
