/*
 * Tracks the device location and uploads it to the server only when it has moved far enough from
 * the last uploaded position. invalidate starts LocationService when coarse location permission is
 * granted. Each fix passed to setLocation is published, stops the service and, if a session
 * exists, is compared with mPrevSentLocation. After a successful PutLocationRequest, the fix is
 * saved to SharedPreferences and emitted to observeLocationSent subscribers. The saved position is
 * reloaded at construction and wiped on logout.
 */
package dating.astory.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import dating.astory.manager.LogoutManager;
import dating.astory.manager.PermissionManager;
import dating.astory.model.location.LocationObject;
import dating.astory.network.Api;
import dating.astory.network.request.PutLocationRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class LocationManager {

  private static final LogManager log = new LogManager(LocationManager.class.getSimpleName());

  private static final String PREFS_LOCATION = "location.pref";
  private static final String PREF_LATITUDE = "latitude";
  private static final String PREF_LONGITUDE = "longitude";
  /**
   * Half-width in degrees of the box around the last sent position; a fix must leave it on
   * latitude or longitude to be sent, e.g. last sent latitude 50.00 and new 50.02 is skipped,
   * while 50.04 is sent.
   */
  private static final double INSENSIBILITY = 0.03;

  /**
   * Holds the most recent fix and replays it to each new subscriber.
   */
  private BehaviorSubject<LocationObject> mLocation = BehaviorSubject.create();
  /**
   * Emits only after the server has accepted a location; being a BehaviorSubject, it replays the
   * last accepted one to late subscribers.
   */
  private Subject<LocationObject> mLocationSentObserver = BehaviorSubject.create();

  private Context mContext;
  private Api mApi;
  private PermissionManager mPermissionManager;
  private Storage mStorage;
  private ErrorHandlerProvider mErrorHandlerProvider;
  /**
   * Baseline for the distance check; null means nothing has been sent yet, so the next fix is sent
   * unconditionally.
   */
  private LocationObject mPrevSentLocation;

  public LocationManager(Context context, Api api, Storage storage,
                         ErrorHandlerProvider errorHandlerProvider,
                         PermissionManager permissionManager, LogoutManager logoutManager) {
    mContext = context;
    mApi = api;
    mStorage = storage;
    mErrorHandlerProvider = errorHandlerProvider;
    mPermissionManager = permissionManager;
    // Reloading the saved baseline lets the threshold carry over an app restart.
    mPrevSentLocation = loadLocation();
    // Any logout emission clears the baseline, whatever its value.
    logoutManager.observeLogout().subscribe(isLogout -> clearLocation());
  }

  public void invalidate(Activity activity) {
    // Without the permission the service is not started and no new fixes arrive from it.
    if (PermissionManager.isPermissionsGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
      LocationService.start(mContext);
    }
  }

  void setLocation(LocationObject location) {
    mLocation.onNext(location);
    notifyAboutLocation(location);
  }

  public Observable<LocationObject> observeLocationSent() {
    return mLocationSentObserver;
  }

  private void notifyAboutLocation(LocationObject location) {
    // The service is stopped for every fix, even when no session exists or the change is too small
    // to send.
    LocationService.stop(mContext);
    // Without a session nothing is sent and the baseline stays as it was.
    if (mStorage.getSession() != null) {
      if (!isLocationChangesEnough(location)) {
        log.d("location changes is not enough for updating");
        return;
      }
      log.d("sending new location");
      PutLocationRequest.create()
          .token(mStorage.getSession().getToken())
          .userId(mStorage.getSession().getUserId())
          .latitude(location.getLatitude())
          .longitude(location.getLongitude())
          .api(mApi)
          .errorHandler(mErrorHandlerProvider.provideErrorHandler())
          .onResult(ok -> onLocationSent(location))
          .build()
          .send();
    }
  }

  private boolean isLocationChangesEnough(LocationObject location) {
    return mPrevSentLocation == null
        || location.getLatitude() < (mPrevSentLocation.getLatitude() - INSENSIBILITY)
        || location.getLatitude() > (mPrevSentLocation.getLatitude() + INSENSIBILITY)
        || location.getLongitude() < (mPrevSentLocation.getLongitude() - INSENSIBILITY)
        || location.getLongitude() > (mPrevSentLocation.getLongitude() + INSENSIBILITY);
  }

  private void onLocationSent(LocationObject location) {
    log.d("onLocationSent");
    saveLocation(location);
    mLocationSentObserver.onNext(location);
  }


  private LocationObject loadLocation() {
    LocationObject location = null;
    // Only the latitude key is checked; if longitude were absent it would read as 0.
    if (getPrefs().contains(PREF_LATITUDE)) {
      // Coordinates are stored as floats, so reloaded values carry float precision and can differ
      // slightly from the doubles that were sent.
      double lat = getPrefs().getFloat(PREF_LATITUDE, 0);
      double lng = getPrefs().getFloat(PREF_LONGITUDE, 0);
      location = new LocationObject(lat, lng);
    }
    return location;
  }

  private void saveLocation(LocationObject locationObject) {
    // The in-memory baseline changes at once, while apply writes the file asynchronously.
    mPrevSentLocation = locationObject;
    getPrefs().edit()
        .putFloat(PREF_LATITUDE, (float) locationObject.getLatitude())
        .putFloat(PREF_LONGITUDE, (float) locationObject.getLongitude())
        .apply();
  }

  private void clearLocation() {
    log.d("clearLocation");
    // Clearing the whole file removes both coordinates, so the next fix after login is sent
    // regardless of distance.
    getPrefs().edit().clear().apply();
    mPrevSentLocation = null;
  }

  private SharedPreferences getPrefs() {
    return mContext.getSharedPreferences(PREFS_LOCATION, Context.MODE_PRIVATE);
  }
}
