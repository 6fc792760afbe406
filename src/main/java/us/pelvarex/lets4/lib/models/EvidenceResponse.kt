/*
 * Decoded reply with an evidence id and a filename that may be null.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvidenceResponse(val id: Int, val filename: String?)
