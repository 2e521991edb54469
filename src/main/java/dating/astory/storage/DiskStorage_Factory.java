/*
 * Builds DiskStorage instances for the dependency injector. On every get() it pulls a
 * JacksonStorage and a PreferencesStorage from its two providers and constructs a new DiskStorage
 * from them. Whether those collaborators are shared depends on how the providers are scoped.
 */
package dating.astory.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiskStorage_Factory implements Factory<DiskStorage> {
  private final Provider<JacksonStorage> jacksonStorageProvider;

  private final Provider<PreferencesStorage> preferencesStorageProvider;

  public DiskStorage_Factory(
      Provider<JacksonStorage> jacksonStorageProvider,
      Provider<PreferencesStorage> preferencesStorageProvider) {
    // These null checks run only when JVM assertions are enabled. Otherwise a null provider only
    // shows up as a NullPointerException at the first get().
    assert jacksonStorageProvider != null;
    this.jacksonStorageProvider = jacksonStorageProvider;
    assert preferencesStorageProvider != null;
    this.preferencesStorageProvider = preferencesStorageProvider;
  }

  @Override
  public DiskStorage get() {
    return new DiskStorage(jacksonStorageProvider.get(), preferencesStorageProvider.get());
  }

  public static Factory<DiskStorage> create(
      Provider<JacksonStorage> jacksonStorageProvider,
      Provider<PreferencesStorage> preferencesStorageProvider) {
    return new DiskStorage_Factory(jacksonStorageProvider, preferencesStorageProvider);
  }

  /** Proxies {@link DiskStorage#DiskStorage(JacksonStorage, PreferencesStorage)}. */
  public static DiskStorage newDiskStorage(
      JacksonStorage jacksonStorage, PreferencesStorage preferencesStorage) {
    return new DiskStorage(jacksonStorage, preferencesStorage);
  }
}
