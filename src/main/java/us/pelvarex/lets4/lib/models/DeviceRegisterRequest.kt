/*
 * Device registration body for Moshi; platform is sent as Android unless the caller passes another
 * value.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceRegisterRequest(
    val device_model: String,
    val device_id: String?,
    val app_id: Int,
    val push_token: String?,
    val platform: String = "Android",
)
