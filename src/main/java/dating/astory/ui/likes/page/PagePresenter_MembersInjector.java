/*
 * Fills the eight dependency fields of a PagePresenter from Dagger providers. The constructor or
 * the static create factory captures the providers once, and the injector holds them for its
 * lifetime. Each injectMembers call then takes a value from every provider and writes it straight
 * into the presenter's fields. The static inject methods set a single field from a provider passed
 * in and need no injector instance. Because the fields are assigned directly, the presenter's
 * fields must be visible within this package.
 */
package dating.astory.ui.likes.page;

import dagger.MembersInjector;

import dating.astory.manager.CountersManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.ScenarioManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class PagePresenter_MembersInjector implements MembersInjector<PagePresenter> {
  /**
   * Only injectMembers reads these provider fields, and it calls get() on each one per injection,
   * so whether two presenters share an Api or Storage depends on how each provider is scoped.
   */
  private final Provider<Api> mApiProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ScenarioManager> mScenarioManagerProvider;

  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<CountersManager> mCountersManagerProvider;

  private final Provider<PurchaseManager> mPurchaseManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  public PagePresenter_MembersInjector(
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ScenarioManager> mScenarioManagerProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<CountersManager> mCountersManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    // Java assert statements run only when assertions are enabled; with them off, a null provider
    // is stored as is and fails later in injectMembers with a NullPointerException.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mScenarioManagerProvider != null;
    this.mScenarioManagerProvider = mScenarioManagerProvider;
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mCountersManagerProvider != null;
    this.mCountersManagerProvider = mCountersManagerProvider;
    assert mPurchaseManagerProvider != null;
    this.mPurchaseManagerProvider = mPurchaseManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  /**
   * Works the same as the constructor and caches nothing, so each call yields a new injector over
   * the same providers.
   */
  public static MembersInjector<PagePresenter> create(
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ScenarioManager> mScenarioManagerProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<CountersManager> mCountersManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    return new PagePresenter_MembersInjector(
        mApiProvider,
        mStorageProvider,
        mScenarioManagerProvider,
        mProfileManagerProvider,
        mCountersManagerProvider,
        mPurchaseManagerProvider,
        mAnalyticsManagerProvider,
        mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(PagePresenter instance) {
    // A null presenter is rejected with a message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order, Api first and the error handler last; if one
    // provider's get() throws, the fields after it keep their previous values.
    instance.mApi = mApiProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mScenarioManager = mScenarioManagerProvider.get();
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mCountersManager = mCountersManagerProvider.get();
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  /**
   * These single-field variants skip the null check, so a null instance fails with a
   * NullPointerException at the assignment; they use the provider passed in, not the injector's
   * fields.
   */
  public static void injectMApi(PagePresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMStorage(PagePresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMScenarioManager(PagePresenter instance,
      Provider<ScenarioManager> mScenarioManagerProvider) {
    instance.mScenarioManager = mScenarioManagerProvider.get();
  }

  public static void injectMProfileManager(PagePresenter instance,
      Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMCountersManager(PagePresenter instance,
      Provider<CountersManager> mCountersManagerProvider) {
    instance.mCountersManager = mCountersManagerProvider.get();
  }

  public static void injectMPurchaseManager(PagePresenter instance,
      Provider<PurchaseManager> mPurchaseManagerProvider) {
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
  }

  public static void injectMAnalyticsManager(PagePresenter instance,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMErrorHandlerProvider(PagePresenter instance,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }
}
