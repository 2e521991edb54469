/*
 * Fills the three injected fields of a PostItemPresenter, storage, API and error handler provider,
 * from the providers it holds. injectMembers sets all three at once, while the static helpers each
 * set one field from a provider passed in.
 */
package dating.astory.ui.home.feed;

import dagger.MembersInjector;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class PostItemPresenter_MembersInjector implements MembersInjector<PostItemPresenter> {
  private final Provider<Storage> mStorageProvider;

  private final Provider<Api> mApiProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  public PostItemPresenter_MembersInjector(
      Provider<Storage> mStorageProvider, Provider<Api> mApiProvider, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<PostItemPresenter> create(
      Provider<Storage> mStorageProvider, Provider<Api> mApiProvider, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    return new PostItemPresenter_MembersInjector(mStorageProvider, mApiProvider, mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(PostItemPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injectMembers call, so each injected presenter gets whatever
    // instance its provider returns then.
    instance.mStorage = mStorageProvider.get();
    instance.mApi = mApiProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMStorage(PostItemPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMApi(PostItemPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMErrorHandlerProvider(PostItemPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }
}
