package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * Body of the individual signup; snake_case property names serve as the JSON keys. All four are
 * required.
 */
@JsonClass(generateAdapter = true)
data class SignupRequest(
    val email: String,
    val password: String,
    val first_name: String,
    val last_name: String
)
