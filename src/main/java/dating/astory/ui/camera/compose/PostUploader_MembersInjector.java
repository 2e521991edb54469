/*
 * Fills the four @Inject fields of a PostUploader from Providers, calling each provider's get()
 * when injection runs. The constructor stores the providers; injectMembers sets all four fields at
 * once, and the static helpers set one field each.
 */
package dating.astory.ui.camera.compose;

import dagger.MembersInjector;

import dating.astory.app.App;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class PostUploader_MembersInjector implements MembersInjector<PostUploader> {
  private final Provider<App> mContextProvider;

  private final Provider<Api> mApiProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  /**
   * The asserts reject null providers only when assertions are enabled; otherwise a null provider
   * fails later, in injectMembers.
   */
  public PostUploader_MembersInjector(
      Provider<App> mContextProvider,
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public void injectMembers(PostUploader instance) {
    // A null instance fails at once with a clear message instead of failing at the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets whatever its provider returns at this moment, so injecting twice may give
    // different instances if the provider does not cache.
    instance.mContext = mContextProvider.get();
    instance.mApi = mApiProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static MembersInjector<PostUploader> create(
      Provider<App> mContextProvider,
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    return new PostUploader_MembersInjector(
        mContextProvider, mApiProvider, mStorageProvider, mErrorHandlerProvider);
  }

  /**
   * Each static helper sets a single field from the given provider, independently of an injector
   * instance.
   */
  public static void injectMContext(PostUploader instance, Provider<App> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }

  public static void injectMApi(PostUploader instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMStorage(PostUploader instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMErrorHandlerProvider(
      PostUploader instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }
}
