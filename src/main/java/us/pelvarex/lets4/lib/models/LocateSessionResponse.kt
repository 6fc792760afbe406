/*
 * Moshi model with one required integer id; a missing id fails parsing.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocateSessionResponse(
    val id: Int
)
