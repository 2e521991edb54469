/*
 * Sets the six injected fields of SearchSectionPresenter from Dagger Providers. The constructor,
 * reached through create(), stores one Provider per field. injectMembers then calls get() on each
 * Provider and assigns the result, and each static inject method does the same for a single field.
 * The assignments rely on the presenter's fields being package-private and on this class sharing
 * that package.
 */
package dating.astory.ui.profile.settings.search;

import dagger.MembersInjector;

import dating.astory.manager.FeedManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.UserManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class SearchSectionPresenter_MembersInjector
    implements MembersInjector<SearchSectionPresenter> {
  /**
   * One Provider per injected field. get() runs on each injection, so which instance a field
   * receives depends on how the Provider was bound.
   */
  private final Provider<Api> mApiProvider;

  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<FeedManager> mFeedManagerProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  public SearchSectionPresenter_MembersInjector(
      Provider<Api> mApiProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<FeedManager> mFeedManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null Provider fails
    // later, at get().
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mFeedManagerProvider != null;
    this.mFeedManagerProvider = mFeedManagerProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  /**
   * Does the same as the constructor but returns the instance typed as MembersInjector.
   */
  public static MembersInjector<SearchSectionPresenter> create(
      Provider<Api> mApiProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<FeedManager> mFeedManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    return new SearchSectionPresenter_MembersInjector(
        mApiProvider,
        mProfileManagerProvider,
        mUserManagerProvider,
        mFeedManagerProvider,
        mStorageProvider,
        mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(SearchSectionPresenter instance) {
    // A null instance is rejected before any Provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every Provider is queried on each call, even when the field already holds a value.
    instance.mApi = mApiProvider.get();
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mFeedManager = mFeedManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  /**
   * Single-field counterpart of injectMembers. It has no null check, so a null instance fails with
   * NullPointerException on the assignment.
   */
  public static void injectMApi(SearchSectionPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMProfileManager(
      SearchSectionPresenter instance, Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMUserManager(
      SearchSectionPresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMFeedManager(
      SearchSectionPresenter instance, Provider<FeedManager> mFeedManagerProvider) {
    instance.mFeedManager = mFeedManagerProvider.get();
  }

  public static void injectMStorage(
      SearchSectionPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMErrorHandlerProvider(
      SearchSectionPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }
}
