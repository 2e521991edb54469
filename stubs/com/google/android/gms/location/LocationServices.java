/*
 * Stand-in for com.google.android.gms.location.LocationServices (Google Play services location,
 * which works only with the Google Play services app on the device; none here). Written from
 * location/LocationService. API is added to the served GoogleApiClient.Builder; its client
 * (LocationClientStandIn) needs no Google Play services app, so the served client connects it
 * directly. FusedLocationApi and SettingsApi work from android.location.LocationManager.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    static final Api.ClientKey<LocationClientStandIn> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<Api.ApiOptions.NoOptions> API =
            new Api<>("LocationServices.API", new LocationClientStandIn.Builder(), CLIENT_KEY);

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderStandIn();

    public static final SettingsApi SettingsApi = new SettingsApiStandIn();

    private LocationServices() {
    }
}
