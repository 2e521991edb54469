/*
 * Dagger factory that builds a PreferencesStorage from the App through
 * StorageModule.providePreferencesStorage, and it is the second input of the DiskStorage factory.
 */
package dating.astory.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.App;

import javax.inject.Provider;

public final class StorageModule_ProvidePreferencesStorageFactory
    implements Factory<PreferencesStorage> {
  private final StorageModule module;

  private final Provider<App> appProvider;

  public StorageModule_ProvidePreferencesStorageFactory(
      StorageModule module, Provider<App> appProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  /**
   * The App is requested from its provider on each call, and a null result from the module throws.
   */
  @Override
  public PreferencesStorage get() {
    return Preconditions.checkNotNull(
        module.providePreferencesStorage(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferencesStorage> create(
      StorageModule module, Provider<App> appProvider) {
    return new StorageModule_ProvidePreferencesStorageFactory(module, appProvider);
  }
}
