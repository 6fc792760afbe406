/*
 * Moshi model pairing a command name and jwt with string-keyed string data.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenericCommand(
    val command: String,
    val jwt: String,
    val data: Map<String, String>
)
