/*
 * Fills the six dependency fields of a ProfilePresenter from javax.inject Providers. create wraps
 * one Provider per field in a new injector, and injectMembers calls get() on each Provider and
 * writes the result straight into the presenter's package-visible fields. The static inject
 * methods do the same for a single field with a Provider passed by the caller. The injector keeps
 * no state apart from the Providers, so one instance can inject any number of presenters.
 */
package dating.astory.ui.profile;

import dagger.MembersInjector;

import dating.astory.manager.ProfileManager;
import dating.astory.manager.UserManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  private final Provider<Api> mApiProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ProfilePresenter_MembersInjector(
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null Provider is stored and
    // fails later, at the first get() in injectMembers.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; swapping two Providers of the
   * same type would compile and inject the wrong value.
   */
  public static MembersInjector<ProfilePresenter> create(
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ProfilePresenter_MembersInjector(
        mApiProvider,
        mStorageProvider,
        mErrorHandlerProvider,
        mProfileManagerProvider,
        mUserManagerProvider,
        mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    // Rejects a null presenter before any Provider is asked for a value, so no dependency is
    // created for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so whether two presenters share one Api, Storage or manager
    // depends only on how each Provider is scoped.
    instance.mApi = mApiProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field helpers do not check the presenter for null; a null
   * instance fails with a plain NullPointerException after get() has already run.
   */
  public static void injectMApi(ProfilePresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMStorage(ProfilePresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMErrorHandlerProvider(
      ProfilePresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMProfileManager(
      ProfilePresenter instance, Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMUserManager(
      ProfilePresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMAnalyticsManager(
      ProfilePresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
