package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * Request model for registering/updating a product device
 */
@JsonClass(generateAdapter = true)
data class ProductDeviceRequest(
    val device_model: String,
    val device_id: String?,         // Device id or null
    val push_token: String?,        // Push token or null
    val platform: String = "Android" // Defaults to "Android"
)
