/*
 * Internal class with no members, visible only inside this module.
 */
package us.pelvarex.lets4.lib.models

internal class CoverDeviceLocationExternalSyntheticBackport0 {
}
