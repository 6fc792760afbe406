package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * The subtype named by a product's subtype_id; both fields are required.
 */
@JsonClass(generateAdapter = true)
data class ProductSubtype(
    val id: Int,
    val name: String
)
