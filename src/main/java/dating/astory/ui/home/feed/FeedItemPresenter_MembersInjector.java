/*
 * Dagger members injector for FeedItemPresenter. It holds one Provider for each of the presenter's
 * nine @Inject fields. injectMembers() calls get() on each provider and assigns the result to the
 * matching field. The static injectX methods do the same for a single field. Each provider's own
 * binding decides whether get() returns a shared instance or a new one. Everything happens at
 * injection time, so the presenter sees no dependency before that call.
 */
package dating.astory.ui.home.feed;

import dagger.MembersInjector;

import dating.astory.manager.ChatManager;
import dating.astory.manager.CountersManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.UserManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class FeedItemPresenter_MembersInjector implements MembersInjector<FeedItemPresenter> {
  /**
   * The providers are kept rather than resolved here. Instances are only fetched when
   * injectMembers() runs.
   */
  private final Provider<Api> mApiProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<CountersManager> mCountersManagerProvider;

  private final Provider<ChatManager> mChatManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<StoriesManager> mStoriesManagerProvider;

  public FeedItemPresenter_MembersInjector(
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<CountersManager> mCountersManagerProvider,
      Provider<ChatManager> mChatManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<StoriesManager> mStoriesManagerProvider) {
    // These asserts are only checked when Java assertions are enabled. Otherwise a null provider
    // shows up later as a NullPointerException inside injectMembers().
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mCountersManagerProvider != null;
    this.mCountersManagerProvider = mCountersManagerProvider;
    assert mChatManagerProvider != null;
    this.mChatManagerProvider = mChatManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mStoriesManagerProvider != null;
    this.mStoriesManagerProvider = mStoriesManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor. It returns the instance typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<FeedItemPresenter> create(
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<CountersManager> mCountersManagerProvider,
      Provider<ChatManager> mChatManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<StoriesManager> mStoriesManagerProvider) {
    return new FeedItemPresenter_MembersInjector(
        mApiProvider,
        mStorageProvider,
        mErrorHandlerProvider,
        mAnalyticsManagerProvider,
        mProfileManagerProvider,
        mCountersManagerProvider,
        mChatManagerProvider,
        mUserManagerProvider,
        mStoriesManagerProvider);
  }

  /**
   * A null instance fails fast with a NullPointerException.
   */
  @Override
  public void injectMembers(FeedItemPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order. If a provider throws, the fields before it are
    // already set and the ones after it stay untouched.
    instance.mApi = mApiProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mCountersManager = mCountersManagerProvider.get();
    instance.mChatManager = mChatManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mStoriesManager = mStoriesManagerProvider.get();
  }

  /**
   * Each static injector sets exactly one field from one provider. The instance is not
   * null-checked, so a null presenter throws NullPointerException at the field write.
   */
  public static void injectMApi(FeedItemPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMStorage(FeedItemPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMErrorHandlerProvider(FeedItemPresenter instance,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMAnalyticsManager(FeedItemPresenter instance,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMProfileManager(FeedItemPresenter instance,
      Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMCountersManager(FeedItemPresenter instance,
      Provider<CountersManager> mCountersManagerProvider) {
    instance.mCountersManager = mCountersManagerProvider.get();
  }

  public static void injectMChatManager(FeedItemPresenter instance,
      Provider<ChatManager> mChatManagerProvider) {
    instance.mChatManager = mChatManagerProvider.get();
  }

  public static void injectMUserManager(FeedItemPresenter instance,
      Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  /**
   * Like the other single-field injectors, this one calls get() on every invocation, so calling it
   * twice may replace the field with a different instance.
   */
  public static void injectMStoriesManager(FeedItemPresenter instance,
      Provider<StoriesManager> mStoriesManagerProvider) {
    instance.mStoriesManager = mStoriesManagerProvider.get();
  }
}
