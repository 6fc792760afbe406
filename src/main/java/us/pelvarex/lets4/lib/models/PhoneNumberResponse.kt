/*
 * Moshi-parsed phone number details; rateCenter and region may be null, the rest required.
 */
package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneNumberResponse(
    val phoneNumber: String,
    val rateCenter: String?,
    val region: String?,
    val isoCountry: String,
    val provider: Int
)
