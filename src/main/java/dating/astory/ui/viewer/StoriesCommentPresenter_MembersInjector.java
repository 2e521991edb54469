/*
 * Fills the eight injectable fields of a StoriesCommentPresenter from Provider objects held since
 * construction. create builds an injector from the providers. injectMembers then pulls one value
 * from each provider, in a fixed order, and writes it into the matching field of the presenter
 * passed in. The static inject methods each set a single field from a provider given by the
 * caller. Every call to injectMembers calls get() again on each provider, so whether presenters
 * share objects or get fresh ones depends on how each provider is bound.
 */
package dating.astory.ui.viewer;

import dagger.MembersInjector;

import dating.astory.manager.ChatManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.UserManager;
import dating.astory.manager.ViewerManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class StoriesCommentPresenter_MembersInjector
    implements MembersInjector<StoriesCommentPresenter> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<PurchaseManager> mPurchaseManagerProvider;

  private final Provider<ViewerManager> mViewerManagerProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<Api> mApiProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  private final Provider<ChatManager> mChatManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  public StoriesCommentPresenter_MembersInjector(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<ViewerManager> mViewerManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<ChatManager> mChatManagerProvider,
      Provider<UserManager> mUserManagerProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled. Otherwise a
    // null provider is stored and fails later, with a NullPointerException at its get() in
    // injectMembers.
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mPurchaseManagerProvider != null;
    this.mPurchaseManagerProvider = mPurchaseManagerProvider;
    assert mViewerManagerProvider != null;
    this.mViewerManagerProvider = mViewerManagerProvider;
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
  }

  /**
   * Equivalent to calling the constructor; the eight providers are passed in the same order as the
   * fields are declared.
   */
  public static MembersInjector<StoriesCommentPresenter> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<ViewerManager> mViewerManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<ChatManager> mChatManagerProvider,
      Provider<UserManager> mUserManagerProvider) {
    return new StoriesCommentPresenter_MembersInjector(
        mAnalyticsManagerProvider,
        mPurchaseManagerProvider,
        mViewerManagerProvider,
        mStorageProvider,
        mApiProvider,
        mErrorHandlerProvider,
        mChatManagerProvider,
        mUserManagerProvider);
  }

  @Override
  public void injectMembers(StoriesCommentPresenter instance) {
    // Checking first means no provider's get() runs for a null target. Without it, the first
    // provider would be called before the field write failed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one at a time in this order. If a provider's get() throws, the fields
    // set before it keep their new values and the later ones keep their old values.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
    instance.mViewerManager = mViewerManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mApi = mApiProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mChatManager = mChatManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field setters have no explicit null check, so a null
   * instance fails with a NullPointerException after the provider has already been called.
   */
  public static void injectMAnalyticsManager(
      StoriesCommentPresenter instance,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMPurchaseManager(
      StoriesCommentPresenter instance,
      Provider<PurchaseManager> mPurchaseManagerProvider) {
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
  }

  public static void injectMViewerManager(
      StoriesCommentPresenter instance,
      Provider<ViewerManager> mViewerManagerProvider) {
    instance.mViewerManager = mViewerManagerProvider.get();
  }

  public static void injectMStorage(
      StoriesCommentPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMApi(StoriesCommentPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  /**
   * The presenter field shares the provider's name but receives the ErrorHandlerProvider object
   * returned by get(), not the Provider wrapper.
   */
  public static void injectMErrorHandlerProvider(
      StoriesCommentPresenter instance,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMChatManager(
      StoriesCommentPresenter instance, Provider<ChatManager> mChatManagerProvider) {
    instance.mChatManager = mChatManagerProvider.get();
  }

  public static void injectMUserManager(
      StoriesCommentPresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }
}
