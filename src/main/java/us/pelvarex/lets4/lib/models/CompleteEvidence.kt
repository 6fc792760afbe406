/*
 * Moshi-parsed pair that links an evidence id to a storage id.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompleteEvidence(
    val evidence_id: Int,
    val storage_id: Int
)
