/*
 * Holds the user record returned by GET /users/{id}; each JSON key maps to the property of the
 * same name, and the nullable fields may be null.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResponse(
    val id: Int, val firstname: String, val lastname: String, val email: String, val phone_number: String,
    val status: Int, val last_login: String?, val notifications_sms: Int, val notifications_email: Int,
    val notifications_app: Int, val role_id: Int?, val role_name: String?
)
