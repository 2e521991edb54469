/*
 * Sets the presenter's four injected fields from providers of the API client, profile manager,
 * storage and error handler provider. injectMembers fills all four at once, while the static
 * inject methods set one field each. Every assignment calls get() on its provider again. Whether
 * the same object comes back depends on how that provider is scoped.
 */
package dating.astory.ui.profile.settings.notifications;

import dagger.MembersInjector;

import dating.astory.manager.ProfileManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class NotificationsSectionPresenter_MembersInjector
    implements MembersInjector<NotificationsSectionPresenter> {
  private final Provider<Api> mApiProvider;

  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  public NotificationsSectionPresenter_MembersInjector(
      Provider<Api> mApiProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    // These assert checks only run when assertions are enabled; otherwise a null provider is
    // stored and fails on its first get().
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  /**
   * Does the same as the constructor, but hands callers a MembersInjector without naming this
   * class.
   */
  public static MembersInjector<NotificationsSectionPresenter> create(
      Provider<Api> mApiProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    return new NotificationsSectionPresenter_MembersInjector(
        mApiProvider, mProfileManagerProvider, mStorageProvider, mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(NotificationsSectionPresenter instance) {
    // A null instance fails here with a clear message rather than on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mApi = mApiProvider.get();
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  /**
   * Each static method sets a single field and, unlike injectMembers, does no null check on the
   * instance.
   */
  public static void injectMApi(NotificationsSectionPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMProfileManager(
      NotificationsSectionPresenter instance, Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMStorage(
      NotificationsSectionPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMErrorHandlerProvider(
      NotificationsSectionPresenter instance,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }
}
