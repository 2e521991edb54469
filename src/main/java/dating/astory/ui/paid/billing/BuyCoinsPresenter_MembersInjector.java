/*
 * Dagger MembersInjector for BuyCoinsPresenter. It holds one Provider for each @Inject field of
 * the presenter, and injectMembers assigns each of those fields from its provider's get(). create
 * is a static factory around the constructor. The static inject methods each set a single field.
 * Direct field access works because the fields are package-private and this class shares their
 * package.
 */
package dating.astory.ui.paid.billing;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;

import dating.astory.manager.InAppManager;
import dating.astory.manager.UserManager;
import dating.astory.network.Api;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class BuyCoinsPresenter_MembersInjector implements MembersInjector<BuyCoinsPresenter> {
  private final Provider<InAppManager> mInAppManagerProvider;
  private final Provider<Storage> mStorageProvider;
  private final Provider<Api> mApiProvider;
  private final Provider<ObjectMapper> mObjectMapperProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  /**
   * Keeps the providers and does not call them; values are fetched on each injection.
   */
  public BuyCoinsPresenter_MembersInjector(
      Provider<InAppManager> mInAppManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ObjectMapper> mObjectMapperProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // These checks only run when assertions are enabled; otherwise a null provider fails later in
    // injectMembers.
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
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Gives the same result as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<BuyCoinsPresenter> create(
      Provider<InAppManager> mInAppManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ObjectMapper> mObjectMapperProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new BuyCoinsPresenter_MembersInjector(
        mInAppManagerProvider,
        mStorageProvider,
        mApiProvider,
        mObjectMapperProvider,
        mUserManagerProvider,
        mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(BuyCoinsPresenter instance) {
    // Rejects null explicitly, so the failure comes with a clear message rather than at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call to get() may yield a new or a shared instance, depending on how the provider is
    // scoped; the order here is the same as the field order.
    instance.mInAppManager = mInAppManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mApi = mApiProvider.get();
    instance.mObjectMapper = mObjectMapperProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Sets only this field, which leaves the presenter's other fields unchanged.
   */
  public static void injectMInAppManager(
      BuyCoinsPresenter instance, Provider<InAppManager> mInAppManagerProvider) {
    instance.mInAppManager = mInAppManagerProvider.get();
  }

  public static void injectMStorage(
      BuyCoinsPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMApi(BuyCoinsPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMObjectMapper(
      BuyCoinsPresenter instance, Provider<ObjectMapper> mObjectMapperProvider) {
    instance.mObjectMapper = mObjectMapperProvider.get();
  }

  public static void injectMUserManager(
      BuyCoinsPresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMAnalyticsManager(
      BuyCoinsPresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
