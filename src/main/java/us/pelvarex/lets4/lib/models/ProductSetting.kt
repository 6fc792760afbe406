/*
 * Moshi-serialized name and value pair; the value may be null.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductSetting(val name: String, val value: String?) {

}
