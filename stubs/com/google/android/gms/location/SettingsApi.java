/*
 * Stand-in for com.google.android.gms.location.SettingsApi (Google Play services location, which
 * works only with the Google Play services app on the device; none here). Written from
 * location/LocationService. The implementation (SettingsApiStandIn) reads the device's providers
 * from android.location.LocationManager.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface SettingsApi {
    PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest locationSettingsRequest);
}
