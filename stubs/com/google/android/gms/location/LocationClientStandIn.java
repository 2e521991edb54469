/*
 * Part of the stand-in for Google Play services location (which works only with the Google Play
 * services app on the device; none here): the Api.Client behind LocationServices.API. It needs no
 * Google Play services app: connecting succeeds at once (the binding report and, once the served
 * GoogleApiClient asks for the remote service, onConnected are posted to the client's looper), and
 * it holds the device's android.location.LocationManager and the listener registrations made through
 * FusedLocationApi, which are dropped when the client disconnects.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LocationClientStandIn implements Api.Client {

    private final Context mContext;
    private final Handler mHandler;
    private final GoogleApiClient.ConnectionCallbacks mConnectionCallbacks;
    private final android.location.LocationManager mLocationManager;
    /** Device listeners registered for each app listener, one per provider. */
    private final Map<LocationListener, List<android.location.LocationListener>> mListeners = new IdentityHashMap<>();
    private volatile boolean mConnected;
    private volatile boolean mConnecting;

    private LocationClientStandIn(Context context, Looper looper,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
        mConnectionCallbacks = connectionCallbacks;
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mHandler = new Handler(looper);
        mLocationManager = (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    android.location.LocationManager getLocationManager() {
        return mLocationManager;
    }

    synchronized List<android.location.LocationListener> putListeners(LocationListener listener,
            List<android.location.LocationListener> deviceListeners) {
        return mListeners.put(listener, deviceListeners);
    }

    synchronized List<android.location.LocationListener> removeListeners(LocationListener listener) {
        return mListeners.remove(listener);
    }

    @Override
    public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        mConnecting = true;
        // Connecting always succeeds on the next turn of the client's looper: nothing is bound and
        // no Google Play services version is checked, so the connection failures the real location
        // client can report never occur.
        mHandler.post(() -> {
            if (!mConnecting) {
                return;
            }
            mConnecting = false;
            mConnected = true;
            callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
        });
    }

    @Override
    public void disconnect() {
        mConnecting = false;
        mConnected = false;
        List<List<android.location.LocationListener>> registered;
        synchronized (this) {
            registered = new ArrayList<>(mListeners.values());
            mListeners.clear();
        }
        for (List<android.location.LocationListener> deviceListeners : registered) {
            for (android.location.LocationListener deviceListener : deviceListeners) {
                mLocationManager.removeUpdates(deviceListener);
            }
        }
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    @Override
    public boolean isConnecting() {
        return mConnecting;
    }

    @Override
    public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        // Nothing to bind to: the service is local, so the client reports itself connected.
        mHandler.post(() -> {
            if (mConnected) {
                mConnectionCallbacks.onConnected(null);
            }
        });
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        callbacks.onSignOutComplete();
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        // False here, unlike the real location client, which works only through the Google Play
        // services app.
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public android.content.Intent getSignInIntent() {
        return null;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.append(prefix).append("LocationClientStandIn connected=").append(String.valueOf(mConnected)).println();
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        // No service broker exists, so null is returned where the real client returns its bound
        // service's binder.
        return null;
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    @Override
    public String getEndpointPackageName() {
        return mContext.getPackageName();
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    static final class Builder extends Api.AbstractClientBuilder<LocationClientStandIn, Api.ApiOptions.NoOptions> {
        @Override
        public LocationClientStandIn buildClient(Context context, Looper looper, ClientSettings settings,
                Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
            return new LocationClientStandIn(context, looper, connectionCallbacks);
        }
    }
}
