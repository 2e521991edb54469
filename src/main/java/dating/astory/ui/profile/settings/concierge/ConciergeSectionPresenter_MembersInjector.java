/*
 * Fills the five @Inject fields of ConciergeSectionPresenter from javax.inject Providers. The
 * constructor, or the static create, stores one Provider per field. injectMembers then calls get()
 * on each Provider and assigns the result straight to the matching field. The static injectM
 * methods each set one field from a given Provider without needing an injector instance.
 */
package dating.astory.ui.profile.settings.concierge;

import dagger.MembersInjector;

import dating.astory.manager.ProfileManager;
import dating.astory.manager.UserManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class ConciergeSectionPresenter_MembersInjector
    implements MembersInjector<ConciergeSectionPresenter> {
  /**
   * Keeping Providers means each injectMembers call asks for an object anew, so the providers'
   * scoping decides whether presenters share an instance.
   */
  private final Provider<Api> mApiProvider;

  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  public ConciergeSectionPresenter_MembersInjector(
      Provider<Api> mApiProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null Provider is stored and
    // fails with NullPointerException later, in injectMembers.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  /**
   * Same as the constructor, but returns the result typed as the MembersInjector interface.
   */
  public static MembersInjector<ConciergeSectionPresenter> create(
      Provider<Api> mApiProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    return new ConciergeSectionPresenter_MembersInjector(
        mApiProvider,
        mProfileManagerProvider,
        mUserManagerProvider,
        mStorageProvider,
        mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(ConciergeSectionPresenter instance) {
    // Rejects a null presenter up front with a clear message rather than failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, which requires the presenter's @Inject fields to be
    // non-private and in this package.
    instance.mApi = mApiProvider.get();
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMApi(
      ConciergeSectionPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMProfileManager(
      ConciergeSectionPresenter instance, Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMUserManager(
      ConciergeSectionPresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMStorage(
      ConciergeSectionPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMErrorHandlerProvider(
      ConciergeSectionPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }
}
