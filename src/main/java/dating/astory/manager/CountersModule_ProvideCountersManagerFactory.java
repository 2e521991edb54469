/*
 * Supplies CountersManager to the dependency graph. It holds one Provider per dependency, and on
 * each get it pulls a value from each and passes them to the module method. A static create builds
 * the factory, and a static proxy calls the module method with ready values, skipping the
 * providers.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class CountersModule_ProvideCountersManagerFactory
        implements Factory<CountersManager> {
  private final CountersModule module;
  private final Provider<Api> apiProvider;
  private final Provider<Storage> storageProvider;
  private final Provider<ErrorHandlerProvider> errorHandlerProvider;
  private final Provider<ComposeManager> composeManagerProvider;

  public CountersModule_ProvideCountersManagerFactory(
      CountersModule module,
      Provider<Api> apiProvider,
      Provider<Storage> storageProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<ComposeManager> composeManagerProvider) {  
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails only at the first get.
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
  }

  @Override
  public CountersManager get() {  
    // Providers are queried left to right in argument order, and a null from the module method
    // raises a NullPointerException with this message. get keeps no instance of its own, so each
    // call goes through the module method again.
    return Preconditions.checkNotNull(module.provideCountersManager(apiProvider.get(), storageProvider.get(), errorHandlerProvider.get(), composeManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CountersManager> create(
      CountersModule module,
      Provider<Api> apiProvider,
      Provider<Storage> storageProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<ComposeManager> composeManagerProvider) {  
    return new CountersModule_ProvideCountersManagerFactory(module, apiProvider, storageProvider, errorHandlerProvider, composeManagerProvider);
  }

  /** Proxies {@link CountersModule#provideCountersManager(Api, Storage, ErrorHandlerProvider, ComposeManager)}. */
  public static CountersManager proxyProvideCountersManager(
      CountersModule instance,
      Api api,
      Storage storage,
      ErrorHandlerProvider errorHandlerProvider,
      ComposeManager composeManager) {  
    return instance.provideCountersManager(api, storage, errorHandlerProvider, composeManager);
  }
}
