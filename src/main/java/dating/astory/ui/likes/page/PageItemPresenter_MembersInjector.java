/*
 * Fills the nine dependency fields of a PageItemPresenter through Dagger's MembersInjector
 * contract. The constructor, or the static create factory, stores one javax.inject Provider per
 * dependency. Later, injectMembers asks each provider for a value and writes it straight into the
 * matching presenter field. For that to work, the presenter must already exist and its fields must
 * be reachable from this package. The static inject methods do the same job for one field at a
 * time, without needing an injector instance.
 */
package dating.astory.ui.likes.page;

import dagger.MembersInjector;

import dating.astory.manager.ChatManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.ScenarioManager;
import dating.astory.manager.UserManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

/**
 * Providers are kept rather than their values, so each injectMembers call fetches values from them
 * again. Whether those values are new objects or shared ones is decided by each provider, not by
 * this class.
 */
public final class PageItemPresenter_MembersInjector
    implements MembersInjector<PageItemPresenter> {
  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<ScenarioManager> mScenarioManagerProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<Api> mApiProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  private final Provider<ChatManager> mChatManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<PurchaseManager> mPurchaseManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public PageItemPresenter_MembersInjector(
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<ScenarioManager> mScenarioManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<ChatManager> mChatManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // Each null check is a Java assert, so it runs only when the JVM has assertions enabled. With
    // assertions off, a null provider is stored as is and only shows up when its get() is called.
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mScenarioManagerProvider != null;
    this.mScenarioManagerProvider = mScenarioManagerProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    assert mChatManagerProvider != null;
    this.mChatManagerProvider = mChatManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mPurchaseManagerProvider != null;
    this.mPurchaseManagerProvider = mPurchaseManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Hands all nine providers to the constructor unchanged and in the same order, and returns the
   * result typed as the MembersInjector interface rather than this class.
   */
  public static MembersInjector<PageItemPresenter> create(
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<ScenarioManager> mScenarioManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<ChatManager> mChatManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new PageItemPresenter_MembersInjector(
        mProfileManagerProvider,
        mScenarioManagerProvider,
        mStorageProvider,
        mApiProvider,
        mErrorHandlerProvider,
        mChatManagerProvider,
        mUserManagerProvider,
        mPurchaseManagerProvider,
        mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(PageItemPresenter instance) {
    // A null instance is rejected before any provider is touched, so no get() runs for an
    // injection that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this fixed order with one get() per dependency. If a provider throws,
    // the fields after it stay unset and the earlier ones keep their new values.
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mScenarioManager = mScenarioManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mApi = mApiProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mChatManager = mChatManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Each static inject method sets a single field from its provider and does no null check on the
   * instance. Java evaluates the right-hand side of a field assignment before checking the target,
   * so with a null instance the provider's get() still runs, then a NullPointerException is
   * thrown.
   */
  public static void injectMProfileManager(
      PageItemPresenter instance, Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMScenarioManager(
      PageItemPresenter instance, Provider<ScenarioManager> mScenarioManagerProvider) {
    instance.mScenarioManager = mScenarioManagerProvider.get();
  }

  public static void injectMStorage(PageItemPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMApi(PageItemPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMErrorHandlerProvider(
      PageItemPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMChatManager(
      PageItemPresenter instance, Provider<ChatManager> mChatManagerProvider) {
    instance.mChatManager = mChatManagerProvider.get();
  }

  public static void injectMUserManager(
      PageItemPresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMPurchaseManager(
      PageItemPresenter instance, Provider<PurchaseManager> mPurchaseManagerProvider) {
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
  }

  public static void injectMAnalyticsManager(
      PageItemPresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
