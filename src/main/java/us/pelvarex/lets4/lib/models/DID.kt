/*
 * Holds one DID record decoded by a generated Moshi adapter; either release field may be null.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DID(
    val id: Int,
    val product_id: Int,
    val did: String,
    val type: String,
    val allocation_date: String,
    val release_date: String?,
    val marked_for_release: String?,
)
