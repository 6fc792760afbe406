package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * Answer to a remote-control request, tagged with that request's id; payload may be null.
 */
@JsonClass(generateAdapter = true)
data class RemoteNotificationResponse(
    override val product_id: Int,
    override val type: String,
    val request_id: Long,
    val payload: NotificationPayload?
) : BaseNotification()
