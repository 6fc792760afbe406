/*
 * Moshi-parsed reply to a command, with an integer code and a message.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommandResponse(
    val code: Int,
    val message: String,
)
