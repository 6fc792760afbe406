package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * Body of the token login; both fields are required.
 */
@JsonClass(generateAdapter = true)
data class LoginRequest(
    val email: String,
    val password: String
)
