/*
 * Moshi-parsed product record; role flags such as is_owner come as integers, not booleans, and
 * friendly_name, active_status, did and cover_limit may be null.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CoverProduct(
    val type_id: Int,
    val subtype_id: Int,
    val id: Int,
    val org_id: Int,
    val friendly_name: String?,
    val active_status: ProductStatus?,
    val is_owner: Int,
    val is_cover: Int,
    val is_cover_admin: Int,
    val is_negotiator: Int,
    val did: String?,
    val cover_limit: Int?
)
