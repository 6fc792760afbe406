/*
 * Moshi-parsed response whose url may be null or absent.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresignedUrlResponse(
    val url: String?
)
