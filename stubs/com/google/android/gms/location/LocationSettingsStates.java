/*
 * Stand-in for com.google.android.gms.location.LocationSettingsStates (Google Play services
 * location, which works only with the Google Play services app on the device; none here). Written
 * from location/LocationService: whether the device has GPS and network location and whether
 * they are switched on, as android.location.LocationManager reports them.
 */
package com.google.android.gms.location;

public final class LocationSettingsStates {

    private final boolean mGpsPresent;
    private final boolean mGpsUsable;
    private final boolean mNetworkLocationPresent;
    private final boolean mNetworkLocationUsable;

    LocationSettingsStates(boolean gpsPresent, boolean gpsUsable,
            boolean networkLocationPresent, boolean networkLocationUsable) {
        mGpsPresent = gpsPresent;
        mGpsUsable = gpsUsable;
        mNetworkLocationPresent = networkLocationPresent;
        mNetworkLocationUsable = networkLocationUsable;
    }

    public boolean isGpsPresent() {
        return mGpsPresent;
    }

    public boolean isGpsUsable() {
        return mGpsUsable;
    }

    public boolean isNetworkLocationPresent() {
        return mNetworkLocationPresent;
    }

    public boolean isNetworkLocationUsable() {
        return mNetworkLocationUsable;
    }
}
