/*
 * Moshi model whose three fields are nullable, so absent keys parse as null.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationPayload(
    val percent: Int?,
    val type: Int?,
    val restart: Boolean?
)
