/*
 * Dagger factory that gets a Storage from StorageModule.provideStorage, passing it the
 * MemoryStorage, DiskStorage and GooglePurchaseStorage taken from three providers. Those three are
 * the same inputs that the Storage constructor takes, so whether the module builds the object or
 * adds anything is decided in StorageModule.
 */
package dating.astory.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.storage.purchases.GooglePurchaseStorage;

import javax.inject.Provider;

public final class StorageModule_ProvideStorageFactory implements Factory<Storage> {
  private final StorageModule module;

  private final Provider<MemoryStorage> memoryStorageProvider;

  private final Provider<DiskStorage> diskStorageProvider;

  private final Provider<GooglePurchaseStorage> purchaseStorageProvider;

  public StorageModule_ProvideStorageFactory(
      StorageModule module,
      Provider<MemoryStorage> memoryStorageProvider,
      Provider<DiskStorage> diskStorageProvider,
      Provider<GooglePurchaseStorage> purchaseStorageProvider) {
    assert module != null;
    this.module = module;
    assert memoryStorageProvider != null;
    this.memoryStorageProvider = memoryStorageProvider;
    assert diskStorageProvider != null;
    this.diskStorageProvider = diskStorageProvider;
    assert purchaseStorageProvider != null;
    this.purchaseStorageProvider = purchaseStorageProvider;
  }

  /**
   * The three providers are asked in order (memory, disk, purchase), which is also the order of
   * the module's parameters. Whether a new instance is made each time depends on those providers
   * and the module. A null result throws a NullPointerException.
   */
  @Override
  public Storage get() {
    return Preconditions.checkNotNull(
        module.provideStorage(
            memoryStorageProvider.get(),
            diskStorageProvider.get(),
            purchaseStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Storage> create(
      StorageModule module,
      Provider<MemoryStorage> memoryStorageProvider,
      Provider<DiskStorage> diskStorageProvider,
      Provider<GooglePurchaseStorage> purchaseStorageProvider) {
    return new StorageModule_ProvideStorageFactory(
        module, memoryStorageProvider, diskStorageProvider, purchaseStorageProvider);
  }
}
