/*
 * Evidence file metadata for Moshi: name, type and hash are required, while the location fields
 * and notes may be null.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Evidence(
    val created_time: String,
    val evidence_type: Int,
    val file_name: String,
    val hash: String,
    val lat: String?,
    val lng: String?,
    val uncertainty: String?,
    val notes: String?,
)
