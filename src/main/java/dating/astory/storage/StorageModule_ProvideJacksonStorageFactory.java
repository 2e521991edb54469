/*
 * Dagger factory that builds a JacksonStorage from the App and a Jackson ObjectMapper through
 * StorageModule.provideJacksonStorage. DiskStorage's factory takes this one as a provider, so
 * every new DiskStorage asks it for its JacksonStorage.
 */
package dating.astory.storage;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.App;

import javax.inject.Provider;

public final class StorageModule_ProvideJacksonStorageFactory
    implements Factory<JacksonStorage> {
  private final StorageModule module;

  private final Provider<App> appProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  public StorageModule_ProvideJacksonStorageFactory(
      StorageModule module,
      Provider<App> appProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert objectMapperProvider != null;
    this.objectMapperProvider = objectMapperProvider;
  }

  /**
   * The App and the ObjectMapper are both requested again on each call; if the module returns
   * null, a NullPointerException is thrown instead of passing null on.
   */
  @Override
  public JacksonStorage get() {
    return Preconditions.checkNotNull(
        module.provideJacksonStorage(appProvider.get(), objectMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JacksonStorage> create(
      StorageModule module,
      Provider<App> appProvider,
      Provider<ObjectMapper> objectMapperProvider) {
    return new StorageModule_ProvideJacksonStorageFactory(
        module, appProvider, objectMapperProvider);
  }
}
