/*
 * Dagger factory that builds the GooglePurchaseStorage by passing the App instance to
 * StorageModule.provideGooglePurchaseStorage. The module call is repeated on every get, and a null
 * result is rejected.
 */
package dating.astory.storage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.App;
import dating.astory.storage.purchases.GooglePurchaseStorage;

import javax.inject.Provider;

public final class StorageModule_ProvideGooglePurchaseStorageFactory
    implements Factory<GooglePurchaseStorage> {
  private final StorageModule module;

  private final Provider<App> appProvider;

  public StorageModule_ProvideGooglePurchaseStorageFactory(
      StorageModule module, Provider<App> appProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  /**
   * The App is fetched from its provider on each call, and a null from the module throws a
   * NullPointerException with the message below.
   */
  @Override
  public GooglePurchaseStorage get() {
    return Preconditions.checkNotNull(
        module.provideGooglePurchaseStorage(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GooglePurchaseStorage> create(
      StorageModule module, Provider<App> appProvider) {
    return new StorageModule_ProvideGooglePurchaseStorageFactory(module, appProvider);
  }
}
