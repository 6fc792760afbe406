/*
 * Holds session credentials; Moshi matches JSON keys to these capitalized property names.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AWSToken(
    val SessionToken: String,
    val SecretAccessKey: String,
    val AccessKeyId: String,
    val Expiration: String
)
