/*
 * Fills the seven injected fields of a PremiumPresenter from Providers held by this injector. The
 * constructor, or the create factory, stores one Provider per field. injectMembers then calls get
 * on each Provider and assigns the result directly to the presenter's package-visible fields, in
 * declaration order. The static injectM methods set one field from a Provider passed in, without
 * needing an injector instance.
 */
package dating.astory.ui.paid.billing;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import dating.astory.manager.InAppManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.UserManager;
import dating.astory.network.Api;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class PremiumPresenter_MembersInjector implements MembersInjector<PremiumPresenter> {
  private final Provider<InAppManager> mInAppManagerProvider;
  private final Provider<Storage> mStorageProvider;
  private final Provider<Api> mApiProvider;
  private final Provider<ObjectMapper> mObjectMapperProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<PurchaseManager> mPurchaseManagerProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public PremiumPresenter_MembersInjector(
      Provider<InAppManager> mInAppManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ObjectMapper> mObjectMapperProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null Provider is
    // accepted here and fails later when injectMembers calls get on it.
    assert mInAppManagerProvider != null;
    this.mInAppManagerProvider = mInAppManagerProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mObjectMapperProvider != null;
    this.mObjectMapperProvider = mObjectMapperProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mPurchaseManagerProvider != null;
    this.mPurchaseManagerProvider = mPurchaseManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Builds a new injector on every call, with no caching, and is equivalent to calling the
   * constructor.
   */
  public static MembersInjector<PremiumPresenter> create(
      Provider<InAppManager> mInAppManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ObjectMapper> mObjectMapperProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new PremiumPresenter_MembersInjector(mInAppManagerProvider, mStorageProvider, mApiProvider, mObjectMapperProvider, mUserManagerProvider, mPurchaseManagerProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(PremiumPresenter instance) {
    // The explicit check rejects a null presenter with a descriptive message before any Provider
    // is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called afresh on every injection, so whether presenters share an instance depends on
    // the Provider's own scoping.
    instance.mInAppManager = mInAppManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mApi = mApiProvider.get();
    instance.mObjectMapper = mObjectMapperProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do no null check on the presenter, so a null
   * instance fails with a plain NullPointerException at the assignment.
   */
  public static void injectMInAppManager(PremiumPresenter instance,
      Provider<InAppManager> mInAppManagerProvider) {
    instance.mInAppManager = mInAppManagerProvider.get();
  }

  public static void injectMStorage(PremiumPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMApi(PremiumPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMObjectMapper(PremiumPresenter instance,
      Provider<ObjectMapper> mObjectMapperProvider) {
    instance.mObjectMapper = mObjectMapperProvider.get();
  }

  public static void injectMUserManager(PremiumPresenter instance,
      Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMPurchaseManager(PremiumPresenter instance,
      Provider<PurchaseManager> mPurchaseManagerProvider) {
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
  }

  public static void injectMAnalyticsManager(PremiumPresenter instance,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
