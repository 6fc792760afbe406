package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * The new user's id and the token entry for the individual org made with the account. token may
 * be null or absent, which callers treat as missingTokenAfterSignup.
 */
@JsonClass(generateAdapter = true)
data class SignupResponse(
    val user_id: Int,
    val token: TokenResponse?
)
