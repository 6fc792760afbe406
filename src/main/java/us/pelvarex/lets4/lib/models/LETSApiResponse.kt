package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * Generic API response envelope.
 */
@JsonClass(generateAdapter = true)
data class LETSApiResponse(
    val error: Boolean,
    val message: String?,
    val status_code: Int?
)
