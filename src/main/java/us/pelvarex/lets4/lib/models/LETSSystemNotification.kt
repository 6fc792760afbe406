package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * System notification; every field is optional.
 */
@JsonClass(generateAdapter = true)
data class LETSSystemNotification(
    val product_id: Int?,
    val notif_type: String?,
    val notif_action: String?,
    val notif_from: String?,
    val notif_to: String?,
    val notif_percent: Int?,
    val notif_wire_type: String?,
    val notif_restart: Boolean?,
    val request_id: Long?
)
