/*
 * Fills the four @Inject fields of an AuthPresenter from providers held since construction.
 * injectMembers asks each provider once per call and assigns Storage, Api, ErrorHandlerProvider
 * and AnalyticsManager in that order. The static inject methods each set one field from a provider
 * given by the caller.
 */
package dating.astory.ui.auth;

import dagger.MembersInjector;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class AuthPresenter_MembersInjector implements MembersInjector<AuthPresenter> {
  private final Provider<Storage> mStorageProvider;

  private final Provider<Api> mApiProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public AuthPresenter_MembersInjector(
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider is stored
    // and fails later at get().
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<AuthPresenter> create(
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new AuthPresenter_MembersInjector(
        mStorageProvider, mApiProvider, mErrorHandlerProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(AuthPresenter instance) {
    // Unlike the asserts, this check always runs and reports a null target with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether instances are shared depends on each
    // provider's scope.
    instance.mStorage = mStorageProvider.get();
    instance.mApi = mApiProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * The single-field variants do not check instance for null, so a null instance fails with a
   * plain NullPointerException.
   */
  public static void injectMStorage(AuthPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMApi(AuthPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMErrorHandlerProvider(
      AuthPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMAnalyticsManager(
      AuthPresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
