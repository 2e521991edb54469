/*
 * Fills the seven @Inject fields of StoriesInterfacePresenter from javax.inject Providers for
 * Dagger. The constructor, or the static create factory, stores one provider per field.
 * injectMembers then calls each provider's get and assigns the result directly, which works
 * because the fields are package-private and this class shares their package. The static injectM…
 * methods do the same for a single field, taking the provider as an argument.
 */
package dating.astory.ui.viewer;

import dagger.MembersInjector;

import dating.astory.manager.ProfileManager;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.UserManager;
import dating.astory.manager.ViewerManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class StoriesInterfacePresenter_MembersInjector implements MembersInjector<StoriesInterfacePresenter> {
  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<StoriesManager> mStoriesManagerProvider;

  private final Provider<ViewerManager> mViewerManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<Api> mApiProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  public StoriesInterfacePresenter_MembersInjector(
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<StoriesManager> mStoriesManagerProvider,
      Provider<ViewerManager> mViewerManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails only later, at get.
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mStoriesManagerProvider != null;
    this.mStoriesManagerProvider = mStoriesManagerProvider;
    assert mViewerManagerProvider != null;
    this.mViewerManagerProvider = mViewerManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  /**
   * Does the same as the constructor; it exists so callers can obtain the injector through the
   * MembersInjector interface.
   */
  public static MembersInjector<StoriesInterfacePresenter> create(
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<StoriesManager> mStoriesManagerProvider,
      Provider<ViewerManager> mViewerManagerProvider,
      Provider<UserManager> mUserManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {  
      return new StoriesInterfacePresenter_MembersInjector(mProfileManagerProvider, mStoriesManagerProvider, mViewerManagerProvider, mUserManagerProvider, mStorageProvider, mApiProvider, mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(StoriesInterfacePresenter instance) {
    // A null instance is rejected up front with a clear message, rather than failing at the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get once per field; whether repeated calls return the same object
    // depends on how each provider is scoped.
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mStoriesManager = mStoriesManagerProvider.get();
    instance.mViewerManager = mViewerManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mApi = mApiProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  /**
   * Each single-field injector calls the given provider's get once and overwrites just that field,
   * leaving the other six untouched.
   */
  public static void injectMProfileManager(
      StoriesInterfacePresenter instance, Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMStoriesManager(
      StoriesInterfacePresenter instance, Provider<StoriesManager> mStoriesManagerProvider) {
    instance.mStoriesManager = mStoriesManagerProvider.get();
  }

  public static void injectMViewerManager(
      StoriesInterfacePresenter instance, Provider<ViewerManager> mViewerManagerProvider) {
    instance.mViewerManager = mViewerManagerProvider.get();
  }

  public static void injectMUserManager(
      StoriesInterfacePresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMStorage(
      StoriesInterfacePresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMApi(
      StoriesInterfacePresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMErrorHandlerProvider(
      StoriesInterfacePresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }
}
