/*
 * Request body carrying a single pin string, serialized by Moshi.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinCoverProductRequest(
    val pin: String
)
