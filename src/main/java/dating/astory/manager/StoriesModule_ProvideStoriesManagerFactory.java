/*
 * Supplies StoriesManager to Dagger by pulling each dependency from its Provider and passing it to
 * StoriesModule.provideStoriesManager. The constructor stores the module and the nine providers,
 * and create wraps that constructor. get resolves every provider on each call and caches nothing
 * itself. proxyProvideStoriesManager calls the same module method with dependencies that are
 * already resolved.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.ApplicationLifecycle;
import dating.astory.location.LocationManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class StoriesModule_ProvideStoriesManagerFactory implements Factory<StoriesManager> {
  private final StoriesModule module;
  private final Provider<UserManager> userManagerProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<ErrorHandlerProvider> errorHandlerProvider;
  private final Provider<Api> apiProvider;
  private final Provider<Storage> storageProvider;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<ApplicationLifecycle> applicationLifecycleProvider;
  private final Provider<ComposeManager> composeManagerProvider;

  public StoriesModule_ProvideStoriesManagerFactory(
      StoriesModule module,
      Provider<UserManager> userManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<Api> apiProvider,
      Provider<Storage> storageProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<ApplicationLifecycle> applicationLifecycleProvider,
      Provider<ComposeManager> composeManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider
    // surfaces later as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
    assert purchaseManagerProvider != null;
    this.purchaseManagerProvider = purchaseManagerProvider;
    assert applicationLifecycleProvider != null;
    this.applicationLifecycleProvider = applicationLifecycleProvider;
    assert composeManagerProvider != null;
    this.composeManagerProvider = composeManagerProvider;
  }

  /**
   * Resolves all nine providers in the module method's parameter order; checkNotNull throws with
   * the given message if the module returns null, so get never hands out null.
   */
  @Override
  public StoriesManager get() {
    return Preconditions.checkNotNull(
        module.provideStoriesManager(
            userManagerProvider.get(),
            profileManagerProvider.get(),
            errorHandlerProvider.get(),
            apiProvider.get(),
            storageProvider.get(),
            locationManagerProvider.get(),
            purchaseManagerProvider.get(),
            applicationLifecycleProvider.get(),
            composeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, returned as the Factory interface type.
   */
  public static Factory<StoriesManager> create(
      StoriesModule module,
      Provider<UserManager> userManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<Api> apiProvider,
      Provider<Storage> storageProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<ApplicationLifecycle> applicationLifecycleProvider,
      Provider<ComposeManager> composeManagerProvider) {
    return new StoriesModule_ProvideStoriesManagerFactory(
        module,
        userManagerProvider,
        profileManagerProvider,
        errorHandlerProvider,
        apiProvider,
        storageProvider,
        locationManagerProvider,
        purchaseManagerProvider,
        applicationLifecycleProvider,
        composeManagerProvider);
  }

  /** Proxies {@link StoriesModule#provideStoriesManager}. */
  public static StoriesManager proxyProvideStoriesManager(
      StoriesModule instance,
      UserManager userManager,
      ProfileManager profileManager,
      ErrorHandlerProvider errorHandlerProvider,
      Api api,
      Storage storage,
      LocationManager locationManager,
      PurchaseManager purchaseManager,
      ApplicationLifecycle applicationLifecycle,
      ComposeManager composeManager) {
    // Lets code that already holds the dependencies build the manager through the same module
    // method, without going through Provider objects.
    return instance.provideStoriesManager(
        userManager,
        profileManager,
        errorHandlerProvider,
        api,
        storage,
        locationManager,
        purchaseManager,
        applicationLifecycle,
        composeManager);
  }
}
