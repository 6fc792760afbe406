/*
 * Moshi model holding a token and its expiration, both as non-null strings.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LETSToken(
    val token: String,
    val expiration: String
)
