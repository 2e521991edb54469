/*
 * Supplies PurchaseManager instances to Dagger by taking six dependencies from their providers and
 * passing them to PurchaseModule.providePurchaseManager. The constructor and the static create
 * method only store the module and the providers, so no dependency is resolved until get is
 * called. Each get call asks every provider again and then rejects a null result. Whether callers
 * share one PurchaseManager therefore depends on the providers and on the module method, not on
 * this class.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class PurchaseModule_ProvidePurchaseManagerFactory
    implements Factory<PurchaseManager> {
  private final PurchaseModule module;

  private final Provider<Storage> storageProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ErrorHandlerProvider> errorHandlerProvider;

  private final Provider<NotificationsManager> notificationsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public PurchaseModule_ProvidePurchaseManagerFactory(
      PurchaseModule module,
      Provider<Storage> storageProvider,
      Provider<Api> apiProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and only fails later, as a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert notificationsManagerProvider != null;
    this.notificationsManagerProvider = notificationsManagerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public PurchaseManager get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order,
    // storage first and profile manager last. If the module method returns null, checkNotNull
    // throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providePurchaseManager(
          storageProvider.get(),
          apiProvider.get(),
          errorHandlerProvider.get(),
          notificationsManagerProvider.get(),
          userManagerProvider.get(),
          profileManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same factory as the constructor but returns it typed as the Factory interface.
   */
  public static Factory<PurchaseManager> create(
      PurchaseModule module,
      Provider<Storage> storageProvider,
      Provider<Api> apiProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<NotificationsManager> notificationsManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new PurchaseModule_ProvidePurchaseManagerFactory(
        module,
        storageProvider,
        apiProvider,
        errorHandlerProvider,
        notificationsManagerProvider,
        userManagerProvider,
        profileManagerProvider);
  }
}
