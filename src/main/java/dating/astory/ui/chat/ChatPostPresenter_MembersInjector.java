/*
 * Fills the four @Inject fields of ChatPostPresenter from Dagger providers. create wraps the
 * constructor; injectMembers sets all four fields in one call, and each static inject method sets
 * a single field from the provider it is given. A provider's get() is called again on every
 * injection, so whether presenters share instances depends on how those providers are scoped.
 */
package dating.astory.ui.chat;

import dagger.MembersInjector;

import dating.astory.manager.ProfileManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class ChatPostPresenter_MembersInjector
    implements MembersInjector<ChatPostPresenter> {
  private final Provider<ProfileManager> mProfileManagerProvider;

  private final Provider<Api> mApiProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  public ChatPostPresenter_MembersInjector(
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored as is and fails only when injectMembers calls it.
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<ChatPostPresenter> create(
      Provider<ProfileManager> mProfileManagerProvider,
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    return new ChatPostPresenter_MembersInjector(
        mProfileManagerProvider, mApiProvider, mStorageProvider, mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(ChatPostPresenter instance) {
    // A null target is rejected with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, so ChatPostPresenter has to keep them visible inside this
    // package. Making them private would break these assignments.
    instance.mProfileManager = mProfileManagerProvider.get();
    instance.mApi = mApiProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  /**
   * Sets only the profile manager, taking a fresh value from the provider passed in rather than
   * from the one this injector stores.
   */
  public static void injectMProfileManager(
      ChatPostPresenter instance, Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMApi(ChatPostPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMStorage(ChatPostPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMErrorHandlerProvider(
      ChatPostPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }
}
