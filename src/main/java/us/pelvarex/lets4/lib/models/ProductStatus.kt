package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * Status of a streaming video from product
 */
@JsonClass(generateAdapter = true)
data class ProductStatus(
    val operation_type: Int,
    val start_time: String,
    val fromnum: String?,
    val tonum: String?,
    val cover_info: String?,
    val app_name: String?,
    val stream_name: String?,
    val num_cover_team: Int?
) {
}
