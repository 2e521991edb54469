/*
 * Dagger factory that builds Storage by calling its @Inject constructor directly, without going
 * through StorageModule. Every call to get or newStorage creates a new Storage, and that
 * constructor loads the session, user and purchases from the given DiskStorage into the given
 * MemoryStorage again.
 */
package dating.astory.storage;

import dagger.internal.Factory;

import dating.astory.storage.purchases.GooglePurchaseStorage;

import javax.inject.Provider;

public final class Storage_Factory implements Factory<Storage> {
  private final Provider<MemoryStorage> memoryStorageProvider;

  private final Provider<DiskStorage> diskStorageProvider;

  private final Provider<GooglePurchaseStorage> purchaseStorageProvider;

  public Storage_Factory(
      Provider<MemoryStorage> memoryStorageProvider,
      Provider<DiskStorage> diskStorageProvider,
      Provider<GooglePurchaseStorage> purchaseStorageProvider) {
    assert memoryStorageProvider != null;
    this.memoryStorageProvider = memoryStorageProvider;
    assert diskStorageProvider != null;
    this.diskStorageProvider = diskStorageProvider;
    assert purchaseStorageProvider != null;
    this.purchaseStorageProvider = purchaseStorageProvider;
  }

  /**
   * There is no null check here: the result comes from a constructor and cannot be null, but the
   * constructor throws if it is given a null MemoryStorage or DiskStorage.
   */
  @Override
  public Storage get() {
    return new Storage(
        memoryStorageProvider.get(),
        diskStorageProvider.get(),
        purchaseStorageProvider.get());
  }

  public static Factory<Storage> create(
      Provider<MemoryStorage> memoryStorageProvider,
      Provider<DiskStorage> diskStorageProvider,
      Provider<GooglePurchaseStorage> purchaseStorageProvider) {
    return new Storage_Factory(
        memoryStorageProvider, diskStorageProvider, purchaseStorageProvider);
  }

  /**
   * Skips the providers and passes ready-made instances straight to the constructor, so the caller
   * chooses which MemoryStorage and DiskStorage are shared.
   */
  public static Storage newStorage(
      MemoryStorage memoryStorage,
      DiskStorage diskStorage,
      GooglePurchaseStorage purchaseStorage) {
    return new Storage(memoryStorage, diskStorage, purchaseStorage);
  }
}
