/*
 * Stand-in for com.google.android.gms.location.LocationSettingsResult (Google Play services
 * location, which works only with the Google Play services app on the device; none here). Written
 * from location/LocationService: the outcome of SettingsApi.checkLocationSettings, a status
 * (success when the device settings meet the requests) and the settings states.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class LocationSettingsResult implements Result {

    private final Status mStatus;
    private final LocationSettingsStates mStates;

    LocationSettingsResult(Status status, LocationSettingsStates states) {
        mStatus = status;
        mStates = states;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return mStates;
    }
}
