/*
 * Part of the stand-in for Google Play services location (which works only with the Google Play
 * services app on the device; none here): FusedLocationApi working from the device's
 * android.location.LocationManager. A request's priority picks the providers (high accuracy: gps
 * and network; balanced: network, or gps without one; low power: network and passive); its
 * interval and smallest displacement become the providers' minimum time and distance. Providers
 * the app has no permission for are skipped; with none left the SecurityException is thrown, as
 * the real client does.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

final class FusedLocationProviderStandIn implements FusedLocationProviderApi {

    @Override
    public Location getLastLocation(GoogleApiClient client) {
        LocationClientStandIn locationClient = connectedClient(client);
        android.location.LocationManager manager = locationClient.getLocationManager();
        Location newest = null;
        for (String provider : manager.getProviders(false)) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    @Override
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            PendingIntent callbackIntent) {
        LocationClientStandIn locationClient = connectedClient(client);
        android.location.LocationManager manager = locationClient.getLocationManager();
        SecurityException denied = null;
        // A pending intent can be registered with one provider only: the first one allowed wins.
        for (String provider : providersFor(manager, request.getPriority())) {
            try {
                // Only the interval and smallest displacement reach LocationManager; the request's
                // fastest interval is never applied, whereas the Play services provider can
                // deliver updates as often as that fastest interval.
                manager.requestLocationUpdates(provider, request.getInterval(),
                        request.getSmallestDisplacement(), callbackIntent);
                return new ImmediatePendingResult<>(Status.RESULT_SUCCESS);
            } catch (SecurityException e) {
                denied = e;
            }
        }
        throw noProvider(denied);
    }

    @Override
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            final LocationListener listener, Looper looper) {
        LocationClientStandIn locationClient = connectedClient(client);
        android.location.LocationManager manager = locationClient.getLocationManager();
        // A listener has one request at a time: a new one replaces the old.
        removeDeviceListeners(locationClient, listener);

        List<android.location.LocationListener> registered = new ArrayList<>();
        SecurityException denied = null;
        // Each provider gets its own device listener, so with high accuracy the app listener
        // receives gps and network fixes separately, in arrival order, rather than the one fused
        // stream Play services gives.
        for (String provider : providersFor(manager, request.getPriority())) {
            android.location.LocationListener deviceListener = new DeviceListener(listener);
            try {
                // A null looper delivers fixes on the main thread here, whereas Play services uses
                // the calling thread's looper when given null.
                manager.requestLocationUpdates(provider, request.getInterval(),
                        request.getSmallestDisplacement(), deviceListener,
                        looper != null ? looper : Looper.getMainLooper());
                registered.add(deviceListener);
            } catch (SecurityException e) {
                denied = e;
            }
        }
        if (registered.isEmpty()) {
            throw noProvider(denied);
        }
        locationClient.putListeners(listener, registered);
        return new ImmediatePendingResult<>(Status.RESULT_SUCCESS);
    }

    @Override
    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        removeDeviceListeners(connectedClient(client), listener);
        return new ImmediatePendingResult<>(Status.RESULT_SUCCESS);
    }

    private static void removeDeviceListeners(LocationClientStandIn locationClient, LocationListener listener) {
        List<android.location.LocationListener> old = locationClient.removeListeners(listener);
        if (old != null) {
            for (android.location.LocationListener deviceListener : old) {
                locationClient.getLocationManager().removeUpdates(deviceListener);
            }
        }
    }

    static LocationClientStandIn connectedClient(GoogleApiClient client) {
        if (client == null) {
            throw new IllegalArgumentException("GoogleApiClient parameter is required.");
        }
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return client.getClient(LocationServices.CLIENT_KEY);
    }

    private static List<String> providersFor(android.location.LocationManager manager, int priority) {
        List<String> all = manager.getAllProviders();
        List<String> wanted = new ArrayList<>();
        switch (priority) {
            case LocationRequest.PRIORITY_HIGH_ACCURACY:
                wanted.add(android.location.LocationManager.GPS_PROVIDER);
                wanted.add(android.location.LocationManager.NETWORK_PROVIDER);
                break;
            case LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY:
                wanted.add(all.contains(android.location.LocationManager.NETWORK_PROVIDER)
                        ? android.location.LocationManager.NETWORK_PROVIDER
                        : android.location.LocationManager.GPS_PROVIDER);
                break;
            default:
                wanted.add(android.location.LocationManager.NETWORK_PROVIDER);
                wanted.add(android.location.LocationManager.PASSIVE_PROVIDER);
                break;
        }
        wanted.retainAll(all);
        return wanted;
    }

    private static RuntimeException noProvider(SecurityException denied) {
        if (denied != null) {
            return denied;
        }
        return new IllegalStateException("No location provider on this device");
    }

    /**
     * Passes a provider's fixes to the app's listener.
     */
    private static final class DeviceListener implements android.location.LocationListener {
        private final LocationListener mListener;

        DeviceListener(LocationListener listener) {
            mListener = listener;
        }

        @Override
        public void onLocationChanged(Location location) {
            mListener.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
