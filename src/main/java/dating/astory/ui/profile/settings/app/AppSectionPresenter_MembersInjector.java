/*
 * Fills the five @Inject fields of AppSectionPresenter from Providers. The constructor keeps one
 * provider per field. injectMembers calls get on each provider and assigns the results in field
 * order. The static inject methods set a single field from a given provider. Values are fetched at
 * injection time, so whether presenters share an instance depends on each provider's scope.
 */
package dating.astory.ui.profile.settings.app;

import dagger.MembersInjector;

import dating.astory.manager.LogoutManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.log.ErrorManager;

import javax.inject.Provider;

public final class AppSectionPresenter_MembersInjector implements MembersInjector<AppSectionPresenter> {
  private final Provider<Api> mApiProvider;
  private final Provider<Storage> mStorageProvider;
  private final Provider<ErrorManager> mErrorManagerProvider;
  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;
  private final Provider<LogoutManager> mLogoutManagerProvider;

  public AppSectionPresenter_MembersInjector(
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorManager> mErrorManagerProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<LogoutManager> mLogoutManagerProvider) {
    // The assert rejects a null provider only when Java assertions are enabled.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mErrorManagerProvider != null;
    this.mErrorManagerProvider = mErrorManagerProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    assert mLogoutManagerProvider != null;
    this.mLogoutManagerProvider = mLogoutManagerProvider;
  }

  /**
   * Only wraps the constructor; the arguments must be in the same order as the constructor's
   * parameters.
   */
  public static MembersInjector<AppSectionPresenter> create(
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorManager> mErrorManagerProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<LogoutManager> mLogoutManagerProvider) {
    return new AppSectionPresenter_MembersInjector(
        mApiProvider, mStorageProvider, mErrorManagerProvider, mErrorHandlerProvider, mLogoutManagerProvider);
  }

  @Override
  public void injectMembers(AppSectionPresenter instance) {
    // A null instance is rejected before any provider is called, so a failed call fetches no
    // dependencies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // All five fields are overwritten on each call, so injecting the same presenter twice replaces
    // its earlier dependencies.
    instance.mApi = mApiProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mErrorManager = mErrorManagerProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mLogoutManager = mLogoutManagerProvider.get();
  }

  /**
   * Sets only mApi and leaves the other fields as they were.
   */
  public static void injectMApi(AppSectionPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMStorage(AppSectionPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMErrorManager(AppSectionPresenter instance, Provider<ErrorManager> mErrorManagerProvider) {
    instance.mErrorManager = mErrorManagerProvider.get();
  }

  public static void injectMErrorHandlerProvider(AppSectionPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMLogoutManager(AppSectionPresenter instance, Provider<LogoutManager> mLogoutManagerProvider) {
    instance.mLogoutManager = mLogoutManagerProvider.get();
  }
}
