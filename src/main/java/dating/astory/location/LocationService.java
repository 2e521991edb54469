/*
 * Keeps a Google Play services fused location client connected inside a started Android service
 * and forwards every location fix to the app's location manager as a latitude/longitude pair.
 * onCreate builds the request templates and starts an asynchronous connect. onConnected then
 * registers low-power background updates, which come back to this service as intents.
 * onStartCommand handles the start and stop actions and those delivered results, while one-shot
 * listener requests run on a private background looper. Shared preferences record whether the
 * service is alive and whether any fix was ever received, and onDestroy unregisters the listeners,
 * disconnects and quits the looper.
 */
package dating.astory.location;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

import dating.astory.app.App;
import dating.astory.manager.PermissionManager;
import dating.astory.model.location.LocationObject;
import dating.astory.util.log.ErrorManager;
import dating.astory.util.log.LogManager;

/**
 * tracks device location and passes it to the location manager
 */
public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LocationService";
    private static final LogManager log = new LogManager(TAG);

    /**
     * Preferences file shared by the static isEnabled check and the two flag pairs below.
     */
    private static final String PREF_NAME = "location";

    /**
     * Written true in onCreate and false in onDestroy, so outside code can ask through isEnabled
     * whether an instance currently exists.
     */
    private static final String PREF_IS_LOCATION_SERVICE_ENABLED = "isLocationServiceEnabled";
    /**
     * Set the first time insertLocation runs; nothing in this class clears it again.
     */
    private static final String PREF_ANY_LOCATION_GOT = "isAnyLocationGot";

    private static final String ACTION_NOTIFY_LOCATION_SENT = "ACTION_NOTIFY_LOCATION_UPDATED";
    private static final String ACTION_NOTIFY_LOCATION_SERVICE_STATE = "ACTION_NOTIFY_LOCATION_SERVICE_STATE";
    private static final String EXTRA_LOCATION_OBJECT = "EXTRA_LOCATION_OBJECT";

    private static final String EXTRA_LOCATION_ENABLED = "EXTRA_LOCATION_ENABLED";

    private static final String ACTION_START = "ACTION_START";
    private static final String ACTION_SWITCH_ON_FOREGROUND_LOCATION_OBSERVING = "ACTION_SWITCH_ON_FOREGROUND_LOCATION_OBSERVING";
    private static final String ACTION_SWITCH_OFF_FOREGROUND_LOCATION_OBSERVING = "ACTION_SWITCH_OFF_FOREGROUND_LOCATION_OBSERVING";

    private static final String ACTION_SWITCH_ON_GPS = "ACTION_SWITCH_ON_GPS";

    private static final String ACTION_NOTIFY_LOCATION_UPDATED = "ACTION_NOTIFY_LOCATION_UPDATED";

    /**
     * Periods are in milliseconds: 60 * 60 * 1000 = 3,600,000 ms, one hour, so the background
     * request fires at most hourly and nominally every two hours, while foreground is every 10 s
     * (no faster than 5 s) and GPS every 1 s.
     */
    private static final long TRACKING_BACKGROUND_PERIOD_FASTEST = 60 * 60 * 1000;
    private static final long TRACKING_BACKGROUND_PERIOD = 2 * 60 * 60 * 1000;
    private static final long TRACKING_FOREGROUND_PERIOD_FASTEST = 5 * 1000;
    private static final long TRACKING_FOREGROUND_PERIOD = 10 * 1000;
    private static final long TRACKING_GPS_PERIOD = 1 * 1000;

    /**
     * Smallest displacements in metres; a fix closer than this to the previous one is not
     * delivered for the request using it.
     */
    private static final float MIN_UPDATE_DISTANCE_FOREGROUND = 400;
    private static final float MIN_UPDATE_DISTANCE_BACKGROUND = 1000;

    /**
     * Milliseconds per hour and per minute.
     */
    private static final int HOUR = 60 * 60 * 1000;
    private static final int MINUTE = 60 * 1000;

    /**
     * Each observer removes itself after its first fix, so a request made with it yields at most
     * one insertLocation call.
     */
    private SingleUpdateLocationObserver mForegroundLocationObserver;

    private SingleUpdateLocationObserver mGPSLocationObserver;

    private LocationManager mLocationManager;

    private ErrorManager mErrorManager;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequestBalancedPowerAccuracy;
    private LocationRequest mLocationRequestHighAccuracy;

    /**
     * Both belong to one background HandlerThread; listener callbacks and the GPS timeout run
     * there rather than on the main thread.
     */
    private Handler mServiceHandler;
    private Looper mServiceLooper;

    /**
     * Static so callers can query state without binding; reads false if the service has never been
     * created.
     */
    public static boolean isEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_IS_LOCATION_SERVICE_ENABLED, false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log.d("LocationService created");

        // Dependencies must be set before connect, because connection callbacks may call
        // insertLocation and the error reporter.
        mErrorManager = App.getAppComponent().errorManager();

        mLocationManager = App.getAppComponent().getLocationManager();

        // The thread must exist before onConnected, which hands its looper to the fused API.
        createServiceHandler();

        mForegroundLocationObserver = new SingleUpdateLocationObserver();
        mGPSLocationObserver = new SingleUpdateLocationObserver();

        // Balanced request: 10 s interval, 5 s fastest, only after 400 m of movement; it is also
        // one of the requests checkSettings tests.
        mLocationRequestBalancedPowerAccuracy = new LocationRequest()
                .setInterval(TRACKING_FOREGROUND_PERIOD)
                .setFastestInterval(TRACKING_FOREGROUND_PERIOD_FASTEST)
                .setSmallestDisplacement(MIN_UPDATE_DISTANCE_FOREGROUND)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // One-second high-accuracy request with no displacement limit, used for single GPS fixes.
        mLocationRequestHighAccuracy = new LocationRequest()
                .setInterval(TRACKING_GPS_PERIOD)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // connect is asynchronous; onConnected or onConnectionFailed runs later, so nothing here
        // may assume a connection yet.
        if (!mGoogleApiClient.isConnected())
            mGoogleApiClient.connect();

        // Set before the connection completes, so the flag means the service exists, not that
        // updates are flowing.
        setServiceEnabled(true);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        log.d("onConnected");
        // Without coarse permission nothing is registered and the failure is reported; the inner
        // check throws only if neither fine nor coarse is granted.
        if (PermissionManager.isPermissionsGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            //noinspection MissingPermission
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new IllegalStateException("App has no permissions");
            }

            // Pushes any cached fix to the location manager right away, before any new update
            // arrives.
            getLastLocation();

            // Low-power background request: nominally every 2 hours, at most hourly, and only
            // after 1000 m of movement.
            LocationRequest backgroundLocationRequest = new LocationRequest()
                    .setInterval(TRACKING_BACKGROUND_PERIOD)
                    .setFastestInterval(TRACKING_BACKGROUND_PERIOD_FASTEST)
                    .setSmallestDisplacement(MIN_UPDATE_DISTANCE_BACKGROUND)
                    .setPriority(LocationRequest.PRIORITY_LOW_POWER);

            // The intent has no action, so delivered results reach the hasResult branch of
            // onStartCommand; FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request
            // code 0 before this one is created.
            final Intent intent = new Intent(getApplicationContext(), LocationService.class);
            PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);


            // Results go through the PendingIntent as service starts, so they also arrive when
            // this instance has to be recreated.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                    backgroundLocationRequest,
                    pendingIntent);

            // A one-shot foreground fix is requested only when the fused API has no cached
            // location.
            if (getLastProperLocation() == null)
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                        mLocationRequestBalancedPowerAccuracy,
                        mForegroundLocationObserver,
                        mServiceHandler.getLooper());
        } else {
            logWithoutPermissions();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnecting leads to onConnected again, which repeats the registrations above.
        log.d("onConnectionSuspended cause: " + cause);
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // Only logged; no retry is attempted after a failed connection.
        log.w("onConnectionFailed: " + result);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log.d("onStartCommand: " + flags + ", startId = " + startId);
        // A null intent arrives when the system restarts this sticky service after killing it.
        if (intent != null)
        {
            final String action = intent.getAction();
            log.d("onStartCommand: action: %s", action);
            // Action-less intents are the background location deliveries from the PendingIntent
            // registered in onConnected.
            if (action != null) {
                switch (action)
                {
                    // start(): logs the settings state, pushes the cached fix, then asks for one
                    // balanced-power fix.
                    case ACTION_SWITCH_ON_FOREGROUND_LOCATION_OBSERVING:
                        checkSettings();

                        getLastLocation();
                        requestForegroundNetworkLocation();
                        break;
                    // stop(): only the foreground listener is removed; the service and its
                    // background updates keep running.
                    case ACTION_SWITCH_OFF_FOREGROUND_LOCATION_OBSERVING:
                        removeForegroundNetworkLocation();
                        break;
                }
            } else if (LocationResult.hasResult(intent)) {
                // A result can hold a batch; getLastLocation picks the most recent fix in it.
                Location location = LocationResult.extractResult(intent).getLastLocation();
                if (location != null)
                    insertLocation(location);
            }
        }
        // START_STICKY makes the system recreate the service after it is killed, later calling
        // this method with a null intent.
        return START_STICKY;
    }

    private void checkSettings() {
        // Skipped entirely before the client connects; the callback only logs and never prompts
        // the user.
        if (mGoogleApiClient.isConnected()) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequestHighAccuracy)
                    .addLocationRequest(mLocationRequestBalancedPowerAccuracy);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult locationSettingsResult) {
                    LocationSettingsStates locationSettings = locationSettingsResult.getLocationSettingsStates();
                    logLocationSettings(locationSettings);
                }
            });
        }
    }

    /**
     * Builds one line such as "locationSettings: gps=present and usable, network=present" from the
     * reported states.
     */
    private void logLocationSettings(@Nullable LocationSettingsStates locationSettings) {
        if (locationSettings == null) {
            log.d("locationSettings is null");
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("locationSettings: gps=");
        // A provider reported usable but not present falls to "none", since presence is tested
        // first.
        if (locationSettings.isGpsPresent() && locationSettings.isGpsUsable())
            stringBuilder.append("present and usable");
        else if (locationSettings.isGpsPresent())
            stringBuilder.append("present");
        else
            stringBuilder.append("none");

        stringBuilder.append(", network=");

        if (locationSettings.isNetworkLocationPresent() && locationSettings.isNetworkLocationUsable())
            stringBuilder.append("present and usable");
        else if (locationSettings.isNetworkLocationPresent())
            stringBuilder.append("present");
        else
            stringBuilder.append("none");

        log.d(stringBuilder.toString());
    }

    private void requestForegroundNetworkLocation() {
        log.d("requestForegroundNetworkLocation");
        // When the client is not yet connected nothing is requested and no error is reported.
        if (!PermissionManager.isPermissionsGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION))
            logWithoutPermissions();
        else if (mGoogleApiClient.isConnected()) {
            //noinspection MissingPermission
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new IllegalStateException("App has no permissions");
            }
            // mServiceLooper is the same looper as mServiceHandler.getLooper(), so the observer
            // runs on the background thread.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequestBalancedPowerAccuracy, mForegroundLocationObserver, mServiceLooper);
        }
    }

    private void removeForegroundNetworkLocation() {
        log.d("removeForegroundNetworkLocation");
        // Removal follows the same permission and connection gates as the request.
        if (!PermissionManager.isPermissionsGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION))
            logWithoutPermissions();
        else if (mGoogleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mForegroundLocationObserver);
    }

    /**
     * Returns null when coarse permission is missing, when the client is disconnected, or when the
     * fused API has no cached fix.
     */
    @Nullable
    private Location getLastProperLocation() {
        Location result = null;
        if (!PermissionManager.isPermissionsGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION))
            logWithoutPermissions();
        else if (mGoogleApiClient.isConnected()) {
            //noinspection MissingPermission
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new IllegalStateException("App has no permissions");
            }
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (lastLocation != null) {
                result = lastLocation;
            }
        }
        return result;
    }

    private void requestGPSLocation(final long timeoutMS) {
        log.d("requestGPSLocation: timeout=" + timeoutMS);
        // Posting moves the permission check, the request and the timeout scheduling onto the
        // background thread.
        mServiceHandler.post(new Runnable() {
            @Override
            public void run() {
                requestGPSLocationInBackground(timeoutMS);
            }
        });
    }

    private void requestGPSLocationInBackground(final long timeoutMS) {
        log.d("requestGPSLocationInBackground");

        Location location = getLastProperLocation();
        // Accuracy is a radius in metres: a cached fix of 250 m is used directly, while 600 m or
        // no fix at all triggers a fresh GPS request; exactly 400 m still counts as good enough.
        if (location != null && location.getAccuracy() <= 400) {
            insertLocation(location);
        } else {
        //noinspection MissingPermission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new IllegalStateException("You should grant permissions before call this method");
        }
            singleUpdateViaGps();
            // After timeoutMS the GPS listener is removed whether or not a fix arrived, which ends
            // the one-second request.
            mServiceHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeGpsLocationUpdates();
                }
            }, timeoutMS);
        }
    }

    @RequiresPermission(anyOf = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    private void singleUpdateViaGps() {
        log.d("singleUpdateViaGps");
        // Unlike the other request paths, this one needs fine permission and reports the failure
        // when only coarse is granted.
        if (!PermissionManager.isPermissionsGranted(this, Manifest.permission.ACCESS_FINE_LOCATION))
            logWithoutPermissions();
        else if (mGoogleApiClient.isConnected()) {
            //noinspection MissingPermission
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new IllegalStateException("You should grant permissions before call this method");
            }

            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequestHighAccuracy, mGPSLocationObserver, mServiceLooper);
        }
    }

    /**
     * Uses the same fine-permission gate as singleUpdateViaGps.
     */
    private void removeGpsLocationUpdates() {
        log.d("removeGpsLocationUpdates");
        if (!PermissionManager.isPermissionsGranted(this, Manifest.permission.ACCESS_FINE_LOCATION))
            logWithoutPermissions();
        else if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mGPSLocationObserver);
        }
    }

    private void createServiceHandler() {
        // Background priority keeps location callbacks from competing with UI work; the thread
        // ends when onDestroy quits its looper.
        HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        mServiceLooper = thread.getLooper();
        mServiceHandler = new Handler(mServiceLooper);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log.d("LocationService destroyed");
        // Listener removal needs a connected client; disconnect runs regardless.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mForegroundLocationObserver);
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mGPSLocationObserver);
        }
        mGoogleApiClient.disconnect();
        // Quitting the looper drops any pending GPS timeout runnable posted by
        // requestGPSLocationInBackground.
        mServiceLooper.quit();
        setServiceEnabled(false);
    }

    @Override
    public boolean stopService(Intent intent) {
        log.d("try to stop service");
        return super.stopService(intent);
    }

    /**
     * Despite the name, it forwards the cached fix to the location manager instead of returning
     * it.
     */
    private void getLastLocation() {
        if (!PermissionManager.isPermissionsGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION))
            logWithoutPermissions();
        else {
            log.d("track");
            if (mGoogleApiClient.isConnected()) {
                //noinspection MissingPermission
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    throw new IllegalStateException("App has no permissions");
                }
                Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                if (location != null)
                    insertLocation(location);
                else
                    log.d("unknown location");
            } else
                log.w("track: google api client is connected");
        }
    }

    /**
     * marks that a location was received and passes it to the location manager
     * @param location location to store
     */
    private void insertLocation(Location location) {
        // Writes the flag only on the first fix, avoiding a preference write on every update.
        if (!isAnyLocationGot())
            setAnyLocationGot(true);

        // Only latitude and longitude reach the location manager; provider, accuracy and time are
        // dropped.
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        location.getTime();

        // Builds a string in the form "P:<provider>|A:<accuracy>".
        dumpLocation(location);

        log.d("send updated location");
        mLocationManager.setLocation(new LocationObject(latitude, longitude));

    }

    private void setAnyLocationGot(boolean got) {
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // apply writes asynchronously; readers in the same process see the new value at once
        // through the shared preferences object.
        prefs.edit().putBoolean(PREF_ANY_LOCATION_GOT ,got).apply();
    }

    private boolean isAnyLocationGot() {
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(PREF_ANY_LOCATION_GOT, false);
    }

    private String dumpLocation(Location location) {
        return "P:" + location.getProvider() + "|" + "A:" + location.getAccuracy();
    }

    private void setServiceEnabled(boolean enabled) {
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Same asynchronous write as above, to the enabled flag read by isEnabled.
        prefs.edit().putBoolean(PREF_IS_LOCATION_SERVICE_ENABLED, enabled).apply();
    }

    /**
     * Throwing and catching gives the error manager a real stack trace; nothing propagates to the
     * caller.
     */
    private void logWithoutPermissions() {
        log.w("Location service started without permissions");
        try {
            throw new RuntimeException("Location service started without permissions");
        } catch (RuntimeException e) {
            mErrorManager.report(e);
        }
    }

    /**
     * Both helpers go through startService, so if no instance exists onCreate runs first and
     * registers background updates before the action is handled.
     */
    public static void start(Context context) {
        context.startService(new Intent(ACTION_SWITCH_ON_FOREGROUND_LOCATION_OBSERVING, null, context, LocationService.class));
    }

    public static void stop(Context context) {
        context.startService(new Intent(ACTION_SWITCH_OFF_FOREGROUND_LOCATION_OBSERVING, null, context, LocationService.class));
    }

    /**
     * Listener that unregisters itself before inserting the fix, turning a repeating request into
     * a single update; callbacks arrive on the looper passed at registration.
     */
    private class SingleUpdateLocationObserver implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            log.d("onLocationChanged");
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            insertLocation(location);
        }
    }
}
