package us.pelvarex.lets4.lib.location;

import android.location.Location;

/**
 * Both callbacks default to no-ops, so an implementer overrides only the events it cares about.
 */
public interface LocatorCallback {
	default void onNewLocation(Location location){

	}

	/**
	 * The device location is updating.
	 */
	default void onDeviceLocationUpdate(){

	}
}
