/*
 * Dagger factory with no dependencies of its own that calls StorageModule.provideMemoryStorage on
 * every get and rejects a null result.
 */
package dating.astory.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideMemoryStorageFactory
    implements Factory<MemoryStorage> {
  private final StorageModule module;

  public StorageModule_ProvideMemoryStorageFactory(StorageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MemoryStorage get() {
    return Preconditions.checkNotNull(
        module.provideMemoryStorage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The static create method is the entry point that wiring code uses; it only wraps the module.
   */
  public static Factory<MemoryStorage> create(StorageModule module) {
    return new StorageModule_ProvideMemoryStorageFactory(module);
  }
}
