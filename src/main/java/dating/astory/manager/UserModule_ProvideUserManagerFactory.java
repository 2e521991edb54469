/*
 * Stores the module and one provider per UserManager dependency. Both get and the static proxy
 * delegate to UserModule.provideUserManager; the proxy takes ready-made dependencies instead of
 * providers.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

/**
 * Builds UserManager through UserModule.provideUserManager, asking every provider for a fresh
 * dependency on each get call.
 */
public final class UserModule_ProvideUserManagerFactory implements Factory<UserManager> {
  private final UserModule module;

  private final Provider<Storage> storageProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ErrorHandlerProvider> errorHandlerProvider;

  private final Provider<ComposeManager> composeManagerProvider;

  public UserModule_ProvideUserManagerFactory(
      UserModule module,
      Provider<Storage> storageProvider,
      Provider<Api> apiProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<ComposeManager> composeManagerProvider) {
    // These checks run only when assertions are enabled; otherwise a null is stored and fails
    // later, when get calls it.
    assert module != null;
    this.module = module;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert composeManagerProvider != null;
    this.composeManagerProvider = composeManagerProvider;
  }

  @Override
  public UserManager get() {
    // Calls each provider in argument order and turns a null result from the module into a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideUserManager(
            storageProvider.get(),
            apiProvider.get(),
            errorHandlerProvider.get(),
            composeManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserManager> create(
      UserModule module,
      Provider<Storage> storageProvider,
      Provider<Api> apiProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<ComposeManager> composeManagerProvider) {
    // Returns a new factory on every call; the factory itself caches nothing, so holding one
    // shared instance is up to whoever uses it.
    return new UserModule_ProvideUserManagerFactory(
        module, storageProvider, apiProvider, errorHandlerProvider, composeManagerProvider);
  }

  /** Proxies {@link UserModule#provideUserManager(Storage, Api, ErrorHandlerProvider,
   * ComposeManager)}. */
  public static UserManager proxyProvideUserManager(
      UserModule instance,
      Storage storage,
      Api api,
      ErrorHandlerProvider errorHandlerProvider,
      ComposeManager composeManager) {
    // Skips the providers and the null check, returning whatever the module returns.
    return instance.provideUserManager(storage, api, errorHandlerProvider, composeManager);
  }
}
