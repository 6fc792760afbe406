/*
 * Holds string keys naming dialogs. The file-level JvmName makes Java callers reach them through a
 * class called DestinationKt, and since routes are compared by value, each string must stay
 * distinct.
 */
@file:JvmName("DestinationKt")

package us.pelvarex.android.drone.navigation

const val DIALOG_ROUTE_STREAM_NOT_EXISTS_WARNING = "DIALOG_ROUTE_STREAM_NOT_EXISTS_WARNING"

const val DIALOG_ROUTE_STREAM_INVALID_PIN = "INVALID_PIN_WARNING"

const val DIALOG_ROUTE_NEW_STREAM = "DIALOG_ROUTE_NEW_STREAM"

const val DIALOG_ROUTE_STOP_STREAM_WARNING = "DIALOG_ROUTE_STOP_STREAM_WARNING"

const val DIALOG_ROUTE_MAXIMUM_DRONES_NUMBER_WARNING =
    "DIALOG_ROUTE_MAXIMUM_DRONES_NUMBER_WARNING"
