/*
 * Supplies one LocationManager per component, built with the App instance as its Context, the
 * network Api, session Storage, error handling, permission checks and the logout stream it clears
 * itself on.
 */
package dating.astory.location;

import dagger.Provides;

import dating.astory.app.App;
import dating.astory.manager.LogoutManager;
import dating.astory.manager.PermissionManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Singleton;

@dagger.Module
public class LocationModule {

  @Provides
  @Singleton
  public LocationManager provideLocationManager(App app, Api api, Storage storage, ErrorHandlerProvider errorHandlerProvider,
                                                PermissionManager permissionManager, LogoutManager logoutManager) {
    return new LocationManager(app, api, storage, errorHandlerProvider, permissionManager, logoutManager);
  }

}
