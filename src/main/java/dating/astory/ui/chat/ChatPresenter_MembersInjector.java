/*
 * Fills the ten @Inject fields of ChatPresenter, such as its API client, storage, managers and
 * error handling, from Dagger providers. create builds an injector from ten providers.
 * injectMembers then copies one fresh value from each provider into the presenter. The static
 * inject methods each set a single field from a provider passed by the caller, without using the
 * providers this injector stores. Because the fields are assigned directly, ChatPresenter has to
 * keep them visible inside this package.
 */
package dating.astory.ui.chat;

import dagger.MembersInjector;

import dating.astory.manager.ChatManager;
import dating.astory.manager.NotificationsManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.ScenarioManager;
import dating.astory.manager.UserManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;
import dating.astory.util.log.ErrorManager;

import javax.inject.Provider;

public final class ChatPresenter_MembersInjector implements MembersInjector<ChatPresenter> {
  private final Provider<Api> mApiProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ChatManager> mChatManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<ScenarioManager> mScenarioManagerProvider;

  private final Provider<PurchaseManager> mPurchaseManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<NotificationsManager> mNotificationsManagerProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  private final Provider<ErrorManager> mErrorManagerProvider;

  /**
   * The parameter order here must match the order in create, since create passes its arguments
   * straight through by position.
   */
  public ChatPresenter_MembersInjector(
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ChatManager> mChatManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<ScenarioManager> mScenarioManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<ErrorManager> mErrorManagerProvider) {
    // These checks run only when assertions are enabled. Without them a null provider is stored
    // and fails later, inside injectMembers.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mChatManagerProvider != null;
    this.mChatManagerProvider = mChatManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mScenarioManagerProvider != null;
    this.mScenarioManagerProvider = mScenarioManagerProvider;
    assert mPurchaseManagerProvider != null;
    this.mPurchaseManagerProvider = mPurchaseManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mNotificationsManagerProvider != null;
    this.mNotificationsManagerProvider = mNotificationsManagerProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    assert mErrorManagerProvider != null;
    this.mErrorManagerProvider = mErrorManagerProvider;
  }

  /**
   * Static factory that just calls the constructor; it adds no checks of its own.
   */
  public static MembersInjector<ChatPresenter> create(
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ChatManager> mChatManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<ScenarioManager> mScenarioManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<NotificationsManager> mNotificationsManagerProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<ErrorManager> mErrorManagerProvider) {
    return new ChatPresenter_MembersInjector(
        mApiProvider,
        mStorageProvider,
        mChatManagerProvider,
        mUserManagerProvider,
        mScenarioManagerProvider,
        mPurchaseManagerProvider,
        mAnalyticsManagerProvider,
        mNotificationsManagerProvider,
        mErrorHandlerProvider,
        mErrorManagerProvider);
  }

  @Override
  public void injectMembers(ChatPresenter instance) {
    // A null presenter is rejected before any provider is called, so no provider runs for a failed
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, one provider call each. If a provider throws, the
    // fields before it are already set and the ones after it keep their old values.
    instance.mApi = mApiProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mChatManager = mChatManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mScenarioManager = mScenarioManagerProvider.get();
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mErrorManager = mErrorManagerProvider.get();
  }

  /**
   * Sets only the API client. The other nine fields keep their current values.
   */
  public static void injectMApi(ChatPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  /**
   * Replaces the storage with the value from the given provider.
   */
  public static void injectMStorage(ChatPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  /**
   * Replaces the chat manager with a value from the given provider, leaving all other fields
   * unchanged.
   */
  public static void injectMChatManager(
      ChatPresenter instance, Provider<ChatManager> mChatManagerProvider) {
    instance.mChatManager = mChatManagerProvider.get();
  }

  /**
   * Replaces the user manager with a value from the given provider.
   */
  public static void injectMUserManager(
      ChatPresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  /**
   * Replaces the scenario manager with a value from the given provider.
   */
  public static void injectMScenarioManager(
      ChatPresenter instance, Provider<ScenarioManager> mScenarioManagerProvider) {
    instance.mScenarioManager = mScenarioManagerProvider.get();
  }

  /**
   * Replaces the purchase manager with a value from the given provider.
   */
  public static void injectMPurchaseManager(
      ChatPresenter instance, Provider<PurchaseManager> mPurchaseManagerProvider) {
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
  }

  /**
   * Replaces the analytics manager with a value from the given provider.
   */
  public static void injectMAnalyticsManager(
      ChatPresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Replaces the notifications manager with a value from the given provider.
   */
  public static void injectMNotificationsManager(
      ChatPresenter instance, Provider<NotificationsManager> mNotificationsManagerProvider) {
    instance.mNotificationsManager = mNotificationsManagerProvider.get();
  }

  /**
   * Replaces the error handler provider, which is itself taken from a Dagger Provider.
   */
  public static void injectMErrorHandlerProvider(
      ChatPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  /**
   * Replaces the error manager. As in the other single-field methods, a null instance fails on the
   * field assignment instead of being checked first.
   */
  public static void injectMErrorManager(
      ChatPresenter instance, Provider<ErrorManager> mErrorManagerProvider) {
    instance.mErrorManager = mErrorManagerProvider.get();
  }
}
