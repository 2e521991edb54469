/*
 * Dagger factory that exposes the ProfileModule provider method as a Factory. It holds the module
 * and one Provider for each dependency, and each get() pulls all five dependencies and calls
 * provideProfileManager. create builds the factory, while proxyProvideProfileManager calls the
 * module method directly with ready instances and skips the providers.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class ProfileModule_ProvideProfileManagerFactory implements Factory<ProfileManager> {
  private final ProfileModule module;

  private final Provider<Api> apiProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<ErrorHandlerProvider> errorHandlerProvider;

  private final Provider<ComposeManager> composeManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public ProfileModule_ProvideProfileManagerFactory(
      ProfileModule module,
      Provider<Api> apiProvider,
      Provider<Storage> storageProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<ComposeManager> composeManagerProvider,
      Provider<UserManager> userManagerProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise null arguments are
    // stored as they are and fail later in get().
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert composeManagerProvider != null;
    this.composeManagerProvider = composeManagerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Caches nothing itself: every call builds a new ProfileManager and fetches each dependency
   * fresh from its provider. A null result fails with the message below instead of being returned.
   */
  @Override
  public ProfileManager get() {
    return Preconditions.checkNotNull(
        module.provideProfileManager(
            apiProvider.get(),
            storageProvider.get(),
            errorHandlerProvider.get(),
            composeManagerProvider.get(),
            userManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, returning the instance under the Factory
   * interface.
   */
  public static Factory<ProfileManager> create(
      ProfileModule module,
      Provider<Api> apiProvider,
      Provider<Storage> storageProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<ComposeManager> composeManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new ProfileModule_ProvideProfileManagerFactory(
        module,
        apiProvider,
        storageProvider,
        errorHandlerProvider,
        composeManagerProvider,
        userManagerProvider);
  }

  /** Proxies {@link ProfileModule#provideProfileManager(Api, Storage, ErrorHandlerProvider, ComposeManager, UserManager)}. */
  public static ProfileManager proxyProvideProfileManager(
      ProfileModule instance,
      Api api,
      Storage storage,
      ErrorHandlerProvider errorHandlerProvider,
      ComposeManager composeManager,
      UserManager userManager) {
    return instance.provideProfileManager(
        api, storage, errorHandlerProvider, composeManager, userManager);
  }
}
