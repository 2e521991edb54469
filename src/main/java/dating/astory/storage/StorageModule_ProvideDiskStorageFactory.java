/*
 * Dagger factory that builds a DiskStorage by passing a JacksonStorage and a PreferencesStorage to
 * StorageModule.provideDiskStorage. The create method wraps the module and both providers, and
 * each get call asks for both dependencies and then calls the module.
 */
package dating.astory.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideDiskStorageFactory
    implements Factory<DiskStorage> {
  private final StorageModule module;

  private final Provider<JacksonStorage> jacksonStorageProvider;

  private final Provider<PreferencesStorage> preferencesStorageProvider;

  public StorageModule_ProvideDiskStorageFactory(
      StorageModule module,
      Provider<JacksonStorage> jacksonStorageProvider,
      Provider<PreferencesStorage> preferencesStorageProvider) {
    // These checks run only when the JVM is started with assertions turned on; otherwise a null is
    // stored as it is.
    assert module != null;
    this.module = module;
    assert jacksonStorageProvider != null;
    this.jacksonStorageProvider = jacksonStorageProvider;
    assert preferencesStorageProvider != null;
    this.preferencesStorageProvider = preferencesStorageProvider;
  }

  /**
   * Nothing is cached here, so each call asks both providers again and calls the module again; a
   * null result throws a NullPointerException with the message shown.
   */
  @Override
  public DiskStorage get() {
    return Preconditions.checkNotNull(
        module.provideDiskStorage(
            jacksonStorageProvider.get(), preferencesStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DiskStorage> create(
      StorageModule module,
      Provider<JacksonStorage> jacksonStorageProvider,
      Provider<PreferencesStorage> preferencesStorageProvider) {
    return new StorageModule_ProvideDiskStorageFactory(
        module, jacksonStorageProvider, preferencesStorageProvider);
  }
}
