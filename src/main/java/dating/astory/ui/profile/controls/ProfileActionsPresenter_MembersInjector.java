/*
 * Fills the eleven @Inject fields of ProfileActionsPresenter from providers. The create factory
 * passes the providers to the constructor, which keeps one provider per field. injectMembers then
 * calls get on each provider and writes the result straight into the matching field, which works
 * because those fields are package-private and this class shares their package. The static inject
 * methods do the same for a single field. The presenter holds the instance returned at injection
 * time, not the provider, so later provider changes do not reach it.
 */
package dating.astory.ui.profile.controls;

import dagger.MembersInjector;

import dating.astory.manager.ChatManager;
import dating.astory.manager.CountersManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.ScenarioManager;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.UserManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class ProfileActionsPresenter_MembersInjector implements MembersInjector<ProfileActionsPresenter> {
  /**
   * One provider per injected field, each queried only when injection runs.
   */
  private final Provider<Api> mApiProvider;
  private final Provider<Storage> mStorageProvider;
  /**
   * Supplies the presenter field of the same name, whose type is ErrorHandlerProvider and which is
   * itself a provider of error handlers.
   */
  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;
  private final Provider<PurchaseManager> mPurchaseManagerProvider;
  private final Provider<ScenarioManager> mScenarioManagerProvider;
  private final Provider<ProfileManager> mProfileManagerProvider;
  private final Provider<ChatManager> mChatManagerProvider;
  private final Provider<UserManager> mUserManagerProvider;
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;
  private final Provider<CountersManager> mCountersManagerProvider;
  private final Provider<StoriesManager> mStoriesManagerProvider;

  public ProfileActionsPresenter_MembersInjector(
      Provider<Api> mApiProvider, 
      Provider<Storage> mStorageProvider, 
      Provider<ErrorHandlerProvider> mErrorHandlerProvider, 
      Provider<PurchaseManager> mPurchaseManagerProvider, 
      Provider<ScenarioManager> mScenarioManagerProvider, 
      Provider<ProfileManager> mProfileManagerProvider, 
      Provider<ChatManager> mChatManagerProvider, 
      Provider<UserManager> mUserManagerProvider, 
      Provider<AnalyticsManager> mAnalyticsManagerProvider, 
      Provider<CountersManager> mCountersManagerProvider, 
      Provider<StoriesManager> mStoriesManagerProvider) {  
    // These asserts reject a null provider only when the JVM runs with assertions enabled.
    // Otherwise a null is stored and surfaces as a NullPointerException when injection calls get.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    assert mPurchaseManagerProvider != null;
    this.mPurchaseManagerProvider = mPurchaseManagerProvider;
    assert mScenarioManagerProvider != null;
    this.mScenarioManagerProvider = mScenarioManagerProvider;
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mChatManagerProvider != null;
    this.mChatManagerProvider = mChatManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mCountersManagerProvider != null;
    this.mCountersManagerProvider = mCountersManagerProvider;
    assert mStoriesManagerProvider != null;
    this.mStoriesManagerProvider = mStoriesManagerProvider;
  }

  /**
   * Forwards the eleven providers, in the same order, to the constructor.
   */
  public static MembersInjector<ProfileActionsPresenter> create(Provider<Api> mApiProvider, Provider<Storage> mStorageProvider, Provider<ErrorHandlerProvider> mErrorHandlerProvider, Provider<PurchaseManager> mPurchaseManagerProvider, Provider<ScenarioManager> mScenarioManagerProvider, Provider<ProfileManager> mProfileManagerProvider, Provider<ChatManager> mChatManagerProvider, Provider<UserManager> mUserManagerProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider, Provider<CountersManager> mCountersManagerProvider, Provider<StoriesManager> mStoriesManagerProvider) {  
      return new ProfileActionsPresenter_MembersInjector(mApiProvider, mStorageProvider, mErrorHandlerProvider, mPurchaseManagerProvider, mScenarioManagerProvider, mProfileManagerProvider, mChatManagerProvider, mUserManagerProvider, mAnalyticsManagerProvider, mCountersManagerProvider, mStoriesManagerProvider);
  }

  @Override
  public void injectMembers(ProfileActionsPresenter instance) {
    // Checked before any get, so a null instance fails without asking any provider for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow the presenter's field order. Each get may return a shared or a fresh
    // instance, depending on how that provider is bound.
    instance.mApi = mApiProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
    instance.mScenarioManager = mScenarioManagerProvider.get();
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mChatManager = mChatManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mCountersManager = mCountersManagerProvider.get();
    instance.mStoriesManager = mStoriesManagerProvider.get();
  }

  /**
   * The single-field variants call get once and assign the result. Unlike injectMembers, they do
   * not check the instance for null.
   */
  public static void injectMApi(ProfileActionsPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMStorage(ProfileActionsPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMErrorHandlerProvider(ProfileActionsPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMPurchaseManager(ProfileActionsPresenter instance, Provider<PurchaseManager> mPurchaseManagerProvider) {
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
  }

  /**
   * mScenarioManager must be set before any scenario handler runs, since createNewScenario and
   * onSelectedScenario use it directly.
   */
  public static void injectMScenarioManager(ProfileActionsPresenter instance, Provider<ScenarioManager> mScenarioManagerProvider) {
    instance.mScenarioManager = mScenarioManagerProvider.get();
  }

  public static void injectMProfileManager(ProfileActionsPresenter instance, Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMChatManager(ProfileActionsPresenter instance, Provider<ChatManager> mChatManagerProvider) {
    instance.mChatManager = mChatManagerProvider.get();
  }

  /**
   * The presenter's updateView subscribes through mUserManager, so this field must be filled
   * before setView is called.
   */
  public static void injectMUserManager(ProfileActionsPresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMAnalyticsManager(ProfileActionsPresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMCountersManager(ProfileActionsPresenter instance, Provider<CountersManager> mCountersManagerProvider) {
    instance.mCountersManager = mCountersManagerProvider.get();
  }

  /**
   * Last of the eleven single-field variants; each mirrors one assignment in injectMembers.
   */
  public static void injectMStoriesManager(ProfileActionsPresenter instance, Provider<StoriesManager> mStoriesManagerProvider) {
    instance.mStoriesManager = mStoriesManagerProvider.get();
  }
}
