/*
 * Fills the four dependency fields of a PromotePresenter (profile, storage, purchase and counters)
 * from Dagger providers. create wraps the providers, and injectMembers pulls one value from each
 * provider and writes it into the presenter's fields. The static inject methods set a single field
 * from a given provider without building an injector.
 */
package dating.astory.ui.paid.promote;

import dagger.MembersInjector;

import dating.astory.manager.CountersManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class PromotePresenter_MembersInjector implements MembersInjector<PromotePresenter> {
  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<PurchaseManager> mPurchaseManagerProvider;

  private final Provider<CountersManager> mCountersManagerProvider;

  public PromotePresenter_MembersInjector(
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<CountersManager> mCountersManagerProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later at its get() call.
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mPurchaseManagerProvider != null;
    this.mPurchaseManagerProvider = mPurchaseManagerProvider;
    assert mCountersManagerProvider != null;
    this.mCountersManagerProvider = mCountersManagerProvider;
  }

  public static MembersInjector<PromotePresenter> create(
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<CountersManager> mCountersManagerProvider) {
    return new PromotePresenter_MembersInjector(mProfileManagerProvider, mStorageProvider, mPurchaseManagerProvider, mCountersManagerProvider);
  }

  @Override
  public void injectMembers(PromotePresenter instance) {
    // A null target is rejected before any provider is asked, so no provider side effects happen
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again, so whether two presenters share an instance depends on
    // the provider's scope, not on this class.
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
    instance.mCountersManager = mCountersManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check the instance for null; a null instance fails
   * with a NullPointerException on the field write.
   */
  public static void injectMProfileManager(PromotePresenter instance, Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMStorage(PromotePresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMPurchaseManager(PromotePresenter instance, Provider<PurchaseManager> mPurchaseManagerProvider) {
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
  }

  public static void injectMCountersManager(PromotePresenter instance, Provider<CountersManager> mCountersManagerProvider) {
    instance.mCountersManager = mCountersManagerProvider.get();
  }
}
