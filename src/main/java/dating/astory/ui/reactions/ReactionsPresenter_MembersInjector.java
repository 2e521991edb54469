/*
 * Fills the nine dependency fields of a ReactionsPresenter from providers given at construction.
 * create() and the constructor only store the providers, and nothing is fetched until
 * injectMembers. That method reads each provider in turn and writes the result straight into the
 * presenter's field. The static inject helpers do the same for one field, with a provider passed
 * in by the caller. The presenter's fields must stay non-private and in this package for these
 * assignments to compile.
 */
package dating.astory.ui.reactions;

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

public final class ReactionsPresenter_MembersInjector implements MembersInjector<ReactionsPresenter> {
  /**
   * Providers are kept unevaluated. Whether get() returns a fresh or a shared object is decided by
   * the provider, not here.
   */
  private final Provider<Storage> mStorageProvider;

  private final Provider<Api> mApiProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ChatManager> mChatManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<CountersManager> mCountersManagerProvider;

  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<StoriesManager> mStoriesManagerProvider;

  /**
   * Parameter order is the order create() uses and the order in which injectMembers fills the
   * fields.
   */
  public ReactionsPresenter_MembersInjector(
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ChatManager> mChatManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<CountersManager> mCountersManagerProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<StoriesManager> mStoriesManagerProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider is stored here and
    // fails later, at get() inside injectMembers().
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mChatManagerProvider != null;
    this.mChatManagerProvider = mChatManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mCountersManagerProvider != null;
    this.mCountersManagerProvider = mCountersManagerProvider;
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mStoriesManagerProvider != null;
    this.mStoriesManagerProvider = mStoriesManagerProvider;
  }

  /**
   * Static factory that forwards its nine providers to the constructor in the same order.
   */
  public static MembersInjector<ReactionsPresenter> create(
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ChatManager> mChatManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<CountersManager> mCountersManagerProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<StoriesManager> mStoriesManagerProvider) {
    // Every provider type differs, so swapping two arguments would fail to compile rather than
    // wire the wrong field.
    return new ReactionsPresenter_MembersInjector(mStorageProvider, mApiProvider, mErrorHandlerProvider, mAnalyticsManagerProvider, mChatManagerProvider, mUserManagerProvider, mCountersManagerProvider, mProfileManagerProvider, mStoriesManagerProvider);
  }

  /**
   * Runs from the presenter constructor through the UI component, after the constructor has
   * subscribed to the post stream. Each call asks every provider once.
   */
  @Override
  public void injectMembers(ReactionsPresenter instance) {
    // A null instance is rejected with NullPointerException before any provider is called.
    if (instance == null) {
      // The message is the only diagnostic, and no field of the presenter is touched on this path.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one by one in this order. If a provider throws, the fields before it are
    // already filled and those after it keep their earlier values.
    instance.mStorage = mStorageProvider.get();
    instance.mApi = mApiProvider.get();
    // This field shares its name with its type, ErrorHandlerProvider. The value stored is the
    // object the provider returns, not the javax Provider itself.
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mChatManager = mChatManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mCountersManager = mCountersManagerProvider.get();
    instance.mProfileManager = mProfileManagerProvider.get();
    // Injecting the same presenter again replaces all nine fields with whatever the providers
    // return at that time.
    instance.mStoriesManager = mStoriesManagerProvider.get();
  }

  /**
   * Single-field helpers. Unlike injectMembers, they do not check the instance for null.
   */
  public static void injectMStorage(ReactionsPresenter instance, Provider<Storage> mStorageProvider) {
    // A null provider fails here with NullPointerException at get(), and a null instance fails at
    // the assignment right after.
    instance.mStorage = mStorageProvider.get();
  }

  /**
   * Each helper below follows the same pattern for its own field and can be used alone, leaving
   * the other fields untouched.
   */
  public static void injectMApi(ReactionsPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMErrorHandlerProvider(ReactionsPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMAnalyticsManager(ReactionsPresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMChatManager(ReactionsPresenter instance, Provider<ChatManager> mChatManagerProvider) {
    instance.mChatManager = mChatManagerProvider.get();
  }

  public static void injectMUserManager(ReactionsPresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMCountersManager(ReactionsPresenter instance, Provider<CountersManager> mCountersManagerProvider) {
    instance.mCountersManager = mCountersManagerProvider.get();
  }

  public static void injectMProfileManager(ReactionsPresenter instance, Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMStoriesManager(ReactionsPresenter instance, Provider<StoriesManager> mStoriesManagerProvider) {
    instance.mStoriesManager = mStoriesManagerProvider.get();
  }
}
