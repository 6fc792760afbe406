package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * Notification sent to a product; payload may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class RemoteNotificationRequest(
    override val product_id: Int,
    override val type: String,
    val payload: NotificationPayload?
) : BaseNotification()
