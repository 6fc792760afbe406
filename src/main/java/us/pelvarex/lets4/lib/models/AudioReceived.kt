/*
 * Pairs a command name with its data, both plain strings, parsed through Moshi.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioReceived(
    val command: String,
    val data: String
)
