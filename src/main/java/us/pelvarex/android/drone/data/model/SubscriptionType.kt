/*
 * Declares the sealed root type shared by the subscription kinds.
 */
package us.pelvarex.android.drone.data.model

/**
 * Because it is sealed, every subclass must be in this package and module.
 */
sealed class SubscriptionType
