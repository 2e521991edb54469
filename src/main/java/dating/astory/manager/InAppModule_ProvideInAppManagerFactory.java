/*
 * Supplies InAppManager to the dependency graph. It keeps a Provider for each of the six
 * dependencies of InAppModule.provideInAppManager, and on every get it pulls one value from each
 * and hands them to that method. The static create wraps the constructor, and the static proxy
 * calls the module method with values already in hand, skipping the providers.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.App;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.storage.purchases.GooglePurchaseStorage;

import javax.inject.Provider;

public final class InAppModule_ProvideInAppManagerFactory
        implements Factory<InAppManager> {
  private final InAppModule module;
  /**
   * Providers stay unresolved until get, so creating this factory builds none of the dependencies.
   */
  private final Provider<App> appProvider;
  private final Provider<Storage> storageProvider;
  private final Provider<Api> apiProvider;
  private final Provider<ErrorHandlerProvider> errorHandlerProvider;
  private final Provider<GooglePurchaseStorage> purchaseStorageProvider;
  private final Provider<NotificationsManager> notificationsManagerProvider;

  public InAppModule_ProvideInAppManagerFactory(
      InAppModule module,
      Provider<App> appProvider,
      Provider<Storage> storageProvider,
      Provider<Api> apiProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<GooglePurchaseStorage> purchaseStorageProvider,
      Provider<NotificationsManager> notificationsManagerProvider) {  
    // These assertions run only when the JVM has assertions enabled; otherwise null providers are
    // accepted and fail on the first get.
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert purchaseStorageProvider != null;
    this.purchaseStorageProvider = purchaseStorageProvider;
    assert notificationsManagerProvider != null;
    this.notificationsManagerProvider = notificationsManagerProvider;
  }

  @Override
  public InAppManager get() {  
    // Each call resolves every provider again, left to right starting with the app object, and
    // calls the module method; nothing is cached here. A null result becomes a
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(module.provideInAppManager(appProvider.get(), storageProvider.get(), apiProvider.get(), errorHandlerProvider.get(), purchaseStorageProvider.get(), notificationsManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InAppManager> create(
      InAppModule module,
      Provider<App> appProvider,
      Provider<Storage> storageProvider,
      Provider<Api> apiProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<GooglePurchaseStorage> purchaseStorageProvider,
      Provider<NotificationsManager> notificationsManagerProvider) {  
    return new InAppModule_ProvideInAppManagerFactory(module, appProvider, storageProvider, apiProvider, errorHandlerProvider, purchaseStorageProvider, notificationsManagerProvider);
  }

  /** Proxies {@link InAppModule#provideInAppManager(App, Storage, Api, ErrorHandlerProvider, GooglePurchaseStorage, NotificationsManager)}. */
  public static InAppManager proxyProvideInAppManager(
      InAppModule instance,
      App app,
      Storage storage,
      Api api,
      ErrorHandlerProvider errorHandlerProvider,
      GooglePurchaseStorage purchaseStorage,
      NotificationsManager notificationsManager) {  
    // Direct call to the module method, with no provider lookup and no null check on the result.
    return instance.provideInAppManager(app, storage, api, errorHandlerProvider, purchaseStorage, notificationsManager);
  }
}
