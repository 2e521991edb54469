/*
 * Part of the stand-in for Google Play services location (which works only with the Google Play
 * services app on the device; none here): SettingsApi reading the device's GPS and network
 * providers from android.location.LocationManager. The status is success when every requested
 * priority has a switched-on provider (high accuracy: gps; balanced and low power: network), and
 * SETTINGS_CHANGE_UNAVAILABLE (8502) otherwise, since nothing here can offer the user a change.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.List;

final class SettingsApiStandIn implements SettingsApi {

    private static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    @Override
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest locationSettingsRequest) {
        android.location.LocationManager manager =
                FusedLocationProviderStandIn.connectedClient(client).getLocationManager();
        List<String> providers = manager.getAllProviders();
        boolean gpsPresent = providers.contains(android.location.LocationManager.GPS_PROVIDER);
        boolean networkPresent = providers.contains(android.location.LocationManager.NETWORK_PROVIDER);
        boolean gpsUsable = gpsPresent && manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        boolean networkUsable = networkPresent
                && manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);

        boolean satisfied = true;
        for (LocationRequest request : locationSettingsRequest.getLocationRequests()) {
            if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                satisfied &= gpsUsable;
            } else {
                satisfied &= networkUsable;
            }
        }
        Status status = satisfied ? Status.RESULT_SUCCESS : new Status(SETTINGS_CHANGE_UNAVAILABLE);
        LocationSettingsStates states = new LocationSettingsStates(gpsPresent, gpsUsable, networkPresent, networkUsable);
        return new ImmediatePendingResult<>(new LocationSettingsResult(status, states));
    }
}
