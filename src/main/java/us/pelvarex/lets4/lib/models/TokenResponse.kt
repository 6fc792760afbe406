package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * Returned by the token call
 */
@JsonClass(generateAdapter = true)
data class TokenResponse(
    val org_id: Int,
    val refresh_token: String,
    val org_name: String,
    val tokens: AllTokens,
    val org_type: Int?
)
