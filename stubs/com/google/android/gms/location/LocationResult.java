/*
 * Stand-in for com.google.android.gms.location.LocationResult (Google Play services location,
 * which works only with the Google Play services app on the device; none here). Written from
 * location/LocationService: reads the fix that a pending intent registered through
 * FusedLocationApi delivers. The stand-in registers such intents with the device's
 * android.location.LocationManager, which puts the fix under KEY_LOCATION_CHANGED.
 */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

public final class LocationResult {

    private final Location mLastLocation;

    private LocationResult(Location lastLocation) {
        mLastLocation = lastLocation;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(android.location.LocationManager.KEY_LOCATION_CHANGED);
    }

    /** The result an update intent carries, or null for any other intent. */
    public static LocationResult extractResult(Intent intent) {
        if (!hasResult(intent)) {
            return null;
        }
        return new LocationResult(intent.getParcelableExtra(android.location.LocationManager.KEY_LOCATION_CHANGED));
    }

    public Location getLastLocation() {
        return mLastLocation;
    }
}
