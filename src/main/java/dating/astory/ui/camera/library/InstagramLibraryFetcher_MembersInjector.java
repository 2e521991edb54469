/*
 * Sets the four @Inject fields of InstagramLibraryFetcher, including the InstagramLogin used by
 * its authorize method, from Dagger providers. injectMembers throws on a null target and then
 * fills each field with one get() per provider. The fields do not depend on each other, so the
 * order of assignment has no effect. The static inject methods set one field at a time and do not
 * check the instance for null. Whether injections share instances depends on each provider's
 * scope.
 */
package dating.astory.ui.camera.library;

import dagger.MembersInjector;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.ui.social.instagram.InstagramLogin;

import javax.inject.Provider;

public final class InstagramLibraryFetcher_MembersInjector implements MembersInjector<InstagramLibraryFetcher> {
  private final Provider<InstagramLogin> mInstagramLoginProvider;

  private final Provider<Api> mApiProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  private final Provider<Storage> mStorageProvider;

  public InstagramLibraryFetcher_MembersInjector(Provider<InstagramLogin> mInstagramLoginProvider,
      Provider<Api> mApiProvider, Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<Storage> mStorageProvider) {  
    // These asserts run only with JVM assertions enabled; otherwise a null provider fails later,
    // when injectMembers calls get() on it.
    assert mInstagramLoginProvider != null;
    this.mInstagramLoginProvider = mInstagramLoginProvider;  
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;  
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;  
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
  }

  public static MembersInjector<InstagramLibraryFetcher> create(Provider<InstagramLogin> mInstagramLoginProvider,
      Provider<Api> mApiProvider, Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<Storage> mStorageProvider) {  
    return new InstagramLibraryFetcher_MembersInjector(mInstagramLoginProvider, mApiProvider, mErrorHandlerProvider, mStorageProvider);
  }

  @Override
  public void injectMembers(InstagramLibraryFetcher instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mInstagramLogin is the only field not shared with the Facebook fetcher's injector.
    instance.mInstagramLogin = mInstagramLoginProvider.get();
    instance.mApi = mApiProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMInstagramLogin(InstagramLibraryFetcher instance, Provider<InstagramLogin> mInstagramLoginProvider) {
    instance.mInstagramLogin = mInstagramLoginProvider.get();
  }

  public static void injectMApi(InstagramLibraryFetcher instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMErrorHandlerProvider(InstagramLibraryFetcher instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMStorage(InstagramLibraryFetcher instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }
}
