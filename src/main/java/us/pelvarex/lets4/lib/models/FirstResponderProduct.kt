package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * Minimal model for First Responder products.
 */
@JsonClass(generateAdapter = true)
data class FirstResponderProduct(
    val id: Int,
    val subtype_id: Int,
    val friendly_name: String?,
    val did: String
)
