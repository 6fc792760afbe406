package us.pelvarex.lets4.lib.models

import com.squareup.moshi.JsonClass

/**
 * Request body for sync-subscriptions endpoint
 */
@JsonClass(generateAdapter = true)
data class SyncSubscriptionsRequest(
    val platform: String = "android"
)
