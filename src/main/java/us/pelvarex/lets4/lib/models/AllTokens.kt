/*
 * Wraps a single LETSToken, which Moshi reads from a JSON key named lets.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllTokens(
    val lets: LETSToken
)
