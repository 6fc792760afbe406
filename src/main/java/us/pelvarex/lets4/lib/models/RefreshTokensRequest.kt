package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * Property names are the JSON keys. The refresh token is required; device_id may be null, and
 * product_id is -1 when no product is stored.
 */
@JsonClass(generateAdapter = true)
data class RefreshTokensRequest(
    val refresh_token: String,
    val device_id: String?,
    val product_id: Int
)
