package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * request body for product for user api
 */
@JsonClass(generateAdapter = true)
data class ProductForUserRequest(val productTypeId: Int)
