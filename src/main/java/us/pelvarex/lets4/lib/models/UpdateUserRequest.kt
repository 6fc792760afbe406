/*
 * Moshi user update body where every field, including both password fields, is nullable.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateUserRequest(
    val email: String?,
    val first_name: String?,
    val last_name: String?,
    val current_password: String?,
    val new_password: String?,
)
