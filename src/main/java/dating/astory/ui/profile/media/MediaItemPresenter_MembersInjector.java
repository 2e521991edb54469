/*
 * Fills the seven injected fields of MediaItemPresenter from javax.inject Providers. The
 * constructor, or create, stores one Provider per dependency. injectMembers calls get on each
 * Provider and assigns the result to the matching field. The static inject methods each set a
 * single field from a given Provider, for callers that need only one dependency.
 */
package dating.astory.ui.profile.media;

import dagger.MembersInjector;

import dating.astory.manager.CountersManager;
import dating.astory.manager.ProfileManager;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.UserManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class MediaItemPresenter_MembersInjector implements MembersInjector<MediaItemPresenter> {
  private final Provider<Api> mApiProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<UserManager> mUserManagerProvider;

  private final Provider<PurchaseManager> mPurchaseManagerProvider;

  private final Provider<CountersManager> mCountersManagerProvider;

  public MediaItemPresenter_MembersInjector(Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider, Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<ProfileManager> mProfileManagerProvider, Provider<UserManager> mUserManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<CountersManager> mCountersManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null Provider is stored
    // and fails only when injectMembers calls get on it.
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
    assert mPurchaseManagerProvider != null;
    this.mPurchaseManagerProvider = mPurchaseManagerProvider;
    assert mCountersManagerProvider != null;
    this.mCountersManagerProvider = mCountersManagerProvider;
  }

  /**
   * A static factory with the same effect as the constructor, taking the Providers in the same
   * order.
   */
  public static MembersInjector<MediaItemPresenter> create(Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider, Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<ProfileManager> mProfileManagerProvider, Provider<UserManager> mUserManagerProvider,
      Provider<PurchaseManager> mPurchaseManagerProvider,
      Provider<CountersManager> mCountersManagerProvider) {
    return new MediaItemPresenter_MembersInjector(mApiProvider, mStorageProvider, mErrorHandlerProvider, mProfileManagerProvider, mUserManagerProvider, mPurchaseManagerProvider, mCountersManagerProvider);
  }

  @Override
  public void injectMembers(MediaItemPresenter instance) {
    // A null instance is rejected before any Provider is called, so no dependency is obtained for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called again on every injection, so whether presenters share one Api or manager
    // instance depends on each Provider's scope, not on this class.
    instance.mApi = mApiProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
    instance.mCountersManager = mCountersManagerProvider.get();
  }

  /**
   * Sets only mApi and leaves the other fields untouched; the other static inject methods follow
   * the same pattern for their own field.
   */
  public static void injectMApi(MediaItemPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMStorage(MediaItemPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMErrorHandlerProvider(MediaItemPresenter instance,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMProfileManager(MediaItemPresenter instance,
      Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMUserManager(MediaItemPresenter instance,
      Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMPurchaseManager(MediaItemPresenter instance,
      Provider<PurchaseManager> mPurchaseManagerProvider) {
    instance.mPurchaseManager = mPurchaseManagerProvider.get();
  }

  public static void injectMCountersManager(MediaItemPresenter instance,
      Provider<CountersManager> mCountersManagerProvider) {
    instance.mCountersManager = mCountersManagerProvider.get();
  }
}
