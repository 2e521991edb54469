/*
 * Assigns the five dependencies of ProfileEditPresenter from Dagger providers. The constructor and
 * create store one provider per field. injectMembers calls each provider's get once and writes the
 * result straight into the presenter's package-visible fields, and each static inject method does
 * the same for a single field with a provider passed by the caller. Because the fields are written
 * directly, they cannot be private.
 */
package dating.astory.ui.profile.edit;

import dagger.MembersInjector;

import dating.astory.manager.ProfileManager;
import dating.astory.manager.UserManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class ProfileEditPresenter_MembersInjector implements MembersInjector<ProfileEditPresenter> {
  private final Provider<Api> mApiProvider;

  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  public ProfileEditPresenter_MembersInjector(
      Provider<Api> mApiProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    // The asserts check the providers only when assertions are enabled; otherwise a null provider
    // is stored and fails later in injectMembers.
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
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<ProfileEditPresenter> create(
      Provider<Api> mApiProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
      return new ProfileEditPresenter_MembersInjector(
          mApiProvider, mProfileManagerProvider, mUserManagerProvider, mStorageProvider, mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(ProfileEditPresenter instance) {
    // Rejects a null instance before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order; whether get returns a new or a shared instance
    // depends on the provider's scope.
    instance.mApi = mApiProvider.get();
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  /**
   * Sets only mApi, using the given provider rather than a stored one.
   */
  public static void injectMApi(ProfileEditPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMProfileManager(ProfileEditPresenter instance, Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMUserManager(ProfileEditPresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMStorage(ProfileEditPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMErrorHandlerProvider(ProfileEditPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }
}
