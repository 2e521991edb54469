/*
 * Fills the five dependency fields of a DeleteAccountPresenter from providers. The constructor, or
 * the static create factory, stores one Provider per dependency. injectMembers then calls get() on
 * each provider and assigns the results to the presenter's package-visible fields. The static
 * inject methods do the same for a single field. Because the fields are assigned directly, they
 * must stay non-private and keep these names.
 */
package dating.astory.ui.profile.settings.delete;

import dagger.MembersInjector;

import dating.astory.manager.LogoutManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class DeleteAccountPresenter_MembersInjector implements MembersInjector<DeleteAccountPresenter> {
  private final Provider<Storage> mStorageProvider;

  private final Provider<Api> mApiProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  private final Provider<LogoutManager> mLogoutManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public DeleteAccountPresenter_MembersInjector(
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<LogoutManager> mLogoutManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later, with a NullPointerException, when injectMembers calls get().
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    assert mLogoutManagerProvider != null;
    this.mLogoutManagerProvider = mLogoutManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<DeleteAccountPresenter> create(
      Provider<Storage> mStorageProvider,
      Provider<Api> mApiProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider,
      Provider<LogoutManager> mLogoutManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new DeleteAccountPresenter_MembersInjector(
        mStorageProvider,
        mApiProvider,
        mErrorHandlerProvider,
        mLogoutManagerProvider,
        mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(DeleteAccountPresenter instance) {
    // Rejecting a null target first means no provider is asked for an instance that would then be
    // thrown away.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives whatever the provider's get() returns at this moment, in this fixed
    // order.
    instance.mStorage = mStorageProvider.get();
    instance.mApi = mApiProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mLogoutManager = mLogoutManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field helpers do not check the instance, so a null instance
   * fails on the field write.
   */
  public static void injectMStorage(
      DeleteAccountPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMApi(DeleteAccountPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMErrorHandlerProvider(
      DeleteAccountPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMLogoutManager(
      DeleteAccountPresenter instance, Provider<LogoutManager> mLogoutManagerProvider) {
    instance.mLogoutManager = mLogoutManagerProvider.get();
  }

  public static void injectMAnalyticsManager(
      DeleteAccountPresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
