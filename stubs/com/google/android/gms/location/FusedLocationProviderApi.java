/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderApi (Google Play services
 * location, which works only with the Google Play services app on the device; none here). Written
 * from location/LocationService. The implementation (FusedLocationProviderStandIn) takes its
 * fixes from android.location.LocationManager. Every call needs a connected client.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface FusedLocationProviderApi {

    /** Newest fix known to the device, or null. */
    Location getLastLocation(GoogleApiClient client);

    /** Updates are delivered by starting the pending intent. */
    PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            PendingIntent callbackIntent);

    /** Updates are delivered to the listener on the looper's thread. */
    PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationListener listener, Looper looper);

    PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
