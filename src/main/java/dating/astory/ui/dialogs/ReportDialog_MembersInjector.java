/*
 * Fills ReportDialog's three injected fields from Dagger Providers, either all at once through
 * injectMembers or one at a time through the static inject methods.
 */
package dating.astory.ui.dialogs;

import dagger.MembersInjector;

import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class ReportDialog_MembersInjector implements MembersInjector<ReportDialog> {
  private final Provider<Api> mApiProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;

  public ReportDialog_MembersInjector(
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    // The asserts check that no provider is null, but only when assertions are enabled at run
    // time.
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<ReportDialog> create(
      Provider<Api> mApiProvider,
      Provider<Storage> mStorageProvider,
      Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    return new ReportDialog_MembersInjector(mApiProvider, mStorageProvider, mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(ReportDialog instance) {
    // A null target fails fast with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether dialogs share instances depends on how the
    // providers are scoped.
    instance.mApi = mApiProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  /**
   * These static helpers each set one field and skip the null check done in injectMembers.
   */
  public static void injectMApi(ReportDialog instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMStorage(ReportDialog instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMErrorHandlerProvider(ReportDialog instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }
}
