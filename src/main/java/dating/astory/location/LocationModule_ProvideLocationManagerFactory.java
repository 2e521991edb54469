/*
 * Builds LocationManager instances by pulling each dependency from its Provider and passing them
 * to LocationModule.provideLocationManager. The constructor or the static create method stores the
 * module and six providers; get then resolves every provider at call time, in argument order, and
 * invokes the module method. This class keeps no instance of its own, so every get call runs the
 * module method again and a new LocationManager results unless the caller caches it.
 */
package dating.astory.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.App;
import dating.astory.manager.LogoutManager;
import dating.astory.manager.PermissionManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class LocationModule_ProvideLocationManagerFactory
    implements Factory<LocationManager> {
  private final LocationModule module;

  private final Provider<App> appProvider;
  private final Provider<Api> apiProvider;
  private final Provider<Storage> storageProvider;
  private final Provider<ErrorHandlerProvider> errorHandlerProvider;
  private final Provider<PermissionManager> permissionManagerProvider;
  private final Provider<LogoutManager> logoutManagerProvider;

  public LocationModule_ProvideLocationManagerFactory(
      LocationModule module,
      Provider<App> appProvider,
      Provider<Api> apiProvider,
      Provider<Storage> storageProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<LogoutManager> logoutManagerProvider) {
    // These asserts reject null arguments only when Java assertions are enabled; otherwise nulls
    // are stored and fail later in get.
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
    assert logoutManagerProvider != null;
    this.logoutManagerProvider = logoutManagerProvider;
  }

  @Override
  public LocationManager get() {
    // Each provider is queried on every call, so their current values are used rather than ones
    // captured at construction.
    return Preconditions.checkNotNull(
        module.provideLocationManager(
            appProvider.get(),
            apiProvider.get(),
            storageProvider.get(),
            errorHandlerProvider.get(),
            permissionManagerProvider.get(),
            logoutManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor, but typed as the Factory interface.
   */
  public static Factory<LocationManager> create(
      LocationModule module,
      Provider<App> appProvider,
      Provider<Api> apiProvider,
      Provider<Storage> storageProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<LogoutManager> logoutManagerProvider) {
    return new LocationModule_ProvideLocationManagerFactory(
        module,
        appProvider,
        apiProvider,
        storageProvider,
        errorHandlerProvider,
        permissionManagerProvider,
        logoutManagerProvider);
  }
}
