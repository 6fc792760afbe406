/*
 * Moshi-parsed product; friendly_name and device may be null, nesting a ProductDevice when
 * present.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Product(
    val type_id: Int,
    val subtype_id: Int,
    val id: Int,
    val org_id: Int,
    val friendly_name: String?,
    val device: ProductDevice?
)
