/*
 * Implements a Dagger Factory that yields a ChatManager by pulling each dependency from its
 * Provider and handing the results to ChatModule.provideChatManager. The constructor only stores
 * the module and the five providers, so nothing is resolved until get() runs. Each get() call asks
 * every provider afresh and builds a new ChatManager through the module method, because this class
 * keeps no cached instance.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class ChatModule_ProvideChatManagerFactory implements Factory<ChatManager> {
  private final ChatModule module;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<Api> apiProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<ErrorHandlerProvider> errorHandlerProvider;

  private final Provider<CountersManager> countersManagerProvider;

  public ChatModule_ProvideChatManagerFactory(
      ChatModule module,
      Provider<UserManager> userManagerProvider,
      Provider<Api> apiProvider,
      Provider<Storage> storageProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<CountersManager> countersManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
    // stored without any check.
    assert module != null;
    this.module = module;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert countersManagerProvider != null;
    this.countersManagerProvider = countersManagerProvider;
  }

  @Override
  public ChatManager get() {
    // A null result from the module method throws a NullPointerException with this message instead
    // of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideChatManager(
            userManagerProvider.get(),
            apiProvider.get(),
            storageProvider.get(),
            errorHandlerProvider.get(),
            countersManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor and returns the object as the Factory
   * interface.
   */
  public static Factory<ChatManager> create(
      ChatModule module,
      Provider<UserManager> userManagerProvider,
      Provider<Api> apiProvider,
      Provider<Storage> storageProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<CountersManager> countersManagerProvider) {
    return new ChatModule_ProvideChatManagerFactory(
        module,
        userManagerProvider,
        apiProvider,
        storageProvider,
        errorHandlerProvider,
        countersManagerProvider);
  }

  /**
   * Calls the module method directly with arguments that are already resolved, skipping both the
   * providers and the null check in get().
   */
  public static ChatManager proxyProvideChatManager(
      ChatModule instance,
      UserManager userManager,
      Api api,
      Storage storage,
      ErrorHandlerProvider errorHandlerProvider,
      CountersManager countersManager) {
    return instance.provideChatManager(
        userManager, api, storage, errorHandlerProvider, countersManager);
  }
}
