package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * Response carrying sent and total notification counts.
 */
@JsonClass(generateAdapter = true)
data class NotificationCreatedResponse(
    val sent: Int,
    val total: Int,
    val request_id: Long?
)
