/*
 * Sets the three @Inject fields of FacebookLibraryFetcher from Dagger providers. injectMembers
 * rejects a null target and then takes one value from each provider per call. The static inject
 * methods set a single field from its provider and have no null check on the instance. Whether
 * repeated injections share instances depends on each provider's scope.
 */
package dating.astory.ui.camera.library;

import dagger.MembersInjector;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class FacebookLibraryFetcher_MembersInjector implements MembersInjector<FacebookLibraryFetcher> {
  private final Provider<Api> mApiProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  private final Provider<Storage> mStorageProvider;

  public FacebookLibraryFetcher_MembersInjector(Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider, Provider<Storage> mStorageProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null provider shows up
    // later as a NullPointerException inside injectMembers.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;  
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;  
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
  }

  public static MembersInjector<FacebookLibraryFetcher> create(Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider, Provider<Storage> mStorageProvider) {  
    return new FacebookLibraryFetcher_MembersInjector(mApiProvider, mErrorHandlerProvider, mStorageProvider);
  }

  @Override
  public void injectMembers(FacebookLibraryFetcher instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a separate get() call, so each call of injectMembers asks the providers
    // again rather than reusing earlier values.
    instance.mApi = mApiProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMApi(FacebookLibraryFetcher instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMErrorHandlerProvider(FacebookLibraryFetcher instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMStorage(FacebookLibraryFetcher instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }
}
