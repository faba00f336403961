/*
 * Exposes one location permission array under three names.
 */
package unnamed;

import android.Manifest;

/**
 * The location permissions the map, sign-in and address screens ask for.
 */
public class LocationPermissions {

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * This is the same array object, not a copy, so a change to an element through any of the
     * three names shows through all of them.
     */
    public static final String[] LOCATION_PERMISSIONS = LOCATION;

    public static final String[] PERMISSIONS = LOCATION;
}
