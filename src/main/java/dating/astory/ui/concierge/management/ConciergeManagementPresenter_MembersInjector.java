/*
 * Sets the presenter's four @Inject fields from providers. injectMembers reads each provider once
 * per call and assigns the result directly to the field, which is why those fields are not
 * private. The static inject methods set one field each from a given provider. Whether repeated
 * calls yield the same objects depends on how each provider is bound.
 */
package dating.astory.ui.concierge.management;

import dagger.MembersInjector;

import dating.astory.manager.ScenarioManager;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;

import javax.inject.Provider;

public final class ConciergeManagementPresenter_MembersInjector implements MembersInjector<ConciergeManagementPresenter> {
  private final Provider<Api> mApiProvider;
  private final Provider<ErrorHandlerProvider> mErrorHandlerProvider;
  private final Provider<Storage> mStorageProvider;
  private final Provider<ScenarioManager> mScenarioManagerProvider;

  /**
   * The null checks are asserts, so they run only when assertions are enabled; otherwise a null
   * provider fails later, at get().
   */
  public ConciergeManagementPresenter_MembersInjector(Provider<Api> mApiProvider, Provider<ErrorHandlerProvider> mErrorHandlerProvider, Provider<Storage> mStorageProvider, Provider<ScenarioManager> mScenarioManagerProvider) {  
    assert mApiProvider != null;
    this.mApiProvider = mApiProvider;
    assert mErrorHandlerProvider != null;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mScenarioManagerProvider != null;
    this.mScenarioManagerProvider = mScenarioManagerProvider;
  }

  public static MembersInjector<ConciergeManagementPresenter> create(Provider<Api> mApiProvider, Provider<ErrorHandlerProvider> mErrorHandlerProvider, Provider<Storage> mStorageProvider, Provider<ScenarioManager> mScenarioManagerProvider) {  
      return new ConciergeManagementPresenter_MembersInjector(mApiProvider, mErrorHandlerProvider, mStorageProvider, mScenarioManagerProvider);
  }

  @Override
  public void injectMembers(ConciergeManagementPresenter instance) {
    // A null target fails at once with a NullPointerException rather than partway through the
    // field assignments.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is called once per injection, in field order: Api, error handler, storage, then
    // scenario manager.
    instance.mApi = mApiProvider.get();
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mScenarioManager = mScenarioManagerProvider.get();
  }

  public static void injectMApi(ConciergeManagementPresenter instance, Provider<Api> mApiProvider) {
    instance.mApi = mApiProvider.get();
  }

  public static void injectMErrorHandlerProvider(ConciergeManagementPresenter instance, Provider<ErrorHandlerProvider> mErrorHandlerProvider) {
    instance.mErrorHandlerProvider = mErrorHandlerProvider.get();
  }

  public static void injectMStorage(ConciergeManagementPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMScenarioManager(ConciergeManagementPresenter instance, Provider<ScenarioManager> mScenarioManagerProvider) {
    instance.mScenarioManager = mScenarioManagerProvider.get();
  }
}
