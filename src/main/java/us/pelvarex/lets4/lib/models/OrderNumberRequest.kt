/*
 * Moshi model; type and number are strings, provider an Int, none nullable.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderNumberRequest(
    val type: String,
    val number: String,
    val provider: Int
)
