/*
 * Video server details from getVideoServer2, read by reflection because the class carries no
 * @JsonClass.
 */
package us.pelvarex.lets4.lib.models

data class VideoServer2(
    val host: String, val app_name: String, val stream_key: String, val viewer_pin: String
)
