/*
 * Stand-in for com.google.android.gms.location.LocationListener (Google Play services location,
 * which works only with the Google Play services app on the device; none here). Written from
 * location/LocationService: receives the fixes requested through FusedLocationApi.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
