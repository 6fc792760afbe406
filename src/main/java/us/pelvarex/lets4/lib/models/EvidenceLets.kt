/*
 * Evidence record with upload state, owner ids and optional case and storage links, keyed by
 * filename and a nullable sha256.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * Moshi fills archiveDate and archive_date only from their own differently spelled JSON keys.
 */
@JsonClass(generateAdapter = true)
data class EvidenceLets(
    val created_time: String,
    val evidence_type: Int,
    val filename: String,
    val sha256: String?,
    val lat: String?,
    val lng: String?,
    val uncertainty: String?,
    val notes: String?,
    val duration: Int?,
    val uploaded: Int,
    val product_id: Int,
    val user_id: Int,
    val org_id: Int,
    val id: Int,
    val storage_id: Int?,
    val case_id: Int?,
    val archiveDate: String?,
    val archive_date: String?,
)
