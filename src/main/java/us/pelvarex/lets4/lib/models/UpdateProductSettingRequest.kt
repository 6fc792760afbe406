/*
 * Moshi body that wraps ProductSetting entries under the JSON key settings.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateProductSettingRequest(
    val settings: List<ProductSetting>
)
