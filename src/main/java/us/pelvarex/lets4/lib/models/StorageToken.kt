/*
 * Moshi-serialized storage credentials plus expiration, bucket and id; only url and region may be
 * null.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StorageToken(
    val SessionToken: String,
    val SecretAccessKey: String,
    val AccessKeyId: String,
    val Expiration: String,
    val url: String?,
    val region: String?,
    val bucket: String,
    val id: Int
)
