/*
 * Fills the five @Inject fields of RaisePresenter from javax.inject providers. An instance built
 * through create or the constructor holds the providers. injectMembers asks each provider for a
 * value in field order and writes it straight into the package-visible fields. The static inject
 * methods set a single field from a given provider. Each injection calls get() afresh, so whether
 * presenters share managers depends on how the providers are scoped.
 */
package dating.astory.ui.home.raise;

import dagger.MembersInjector;

import dating.astory.manager.CountersManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class RaisePresenter_MembersInjector implements MembersInjector<RaisePresenter> {
  private final Provider<PurchaseManager> mPurchaseManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<CountersManager> mCountersManagerProvider;

  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<Storage> mStorageProvider;

  public RaisePresenter_MembersInjector(
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<CountersManager> mCountersManagerProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<Storage> mStorageProvider) {
    // Java assert statements run only when assertions are enabled; with them off, a null provider
    // is stored and fails later at get().
    assert mPurchaseManagerProvider != null;
    this.mPurchaseManagerProvider = mPurchaseManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mCountersManagerProvider != null;
    this.mCountersManagerProvider = mCountersManagerProvider;
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
  }

  public static MembersInjector<RaisePresenter> create(
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<CountersManager> mCountersManagerProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<Storage> mStorageProvider) {
    return new RaisePresenter_MembersInjector(
        mPurchaseManagerProvider,
        mAnalyticsManagerProvider,
        mCountersManagerProvider,
        mProfileManagerProvider,
        mStorageProvider);
  }

  @Override
  public void injectMembers(RaisePresenter instance) {
    // Rejects null up front with an explicit message rather than failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one at a time; if a provider throws, the earlier fields stay set and the
    // later ones stay null.
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mCountersManager = mCountersManagerProvider.get();
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do no null check on the instance.
   */
  public static void injectMPurchaseManager(
      RaisePresenter instance, Provider<PurchaseManager> mPurchaseManagerProvider) {
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
  }

  public static void injectMAnalyticsManager(
      RaisePresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMCountersManager(
      RaisePresenter instance, Provider<CountersManager> mCountersManagerProvider) {
    instance.mCountersManager = mCountersManagerProvider.get();
  }

  public static void injectMProfileManager(
      RaisePresenter instance, Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMStorage(RaisePresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }
}
