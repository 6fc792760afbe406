/*
 * Reply from the stream endpoints: a status string and a public IP that may be null.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoServer(
    val status: String, val public_ip: String?
)
