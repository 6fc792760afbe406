/*
 * Product with settings and dids lists and a required subtype; subtype_id may be null.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductDescription(
    val type_id: Int,
    val subtype_id: Int?,
    val id: Int,
    val friendly_name: String?,
    val settings: List<ProductSetting>,
    val dids: List<DID>,
    val subtype: ProductSubtype
)
