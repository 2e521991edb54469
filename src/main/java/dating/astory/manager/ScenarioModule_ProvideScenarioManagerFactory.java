/*
 * Lets Dagger obtain a ScenarioManager by resolving six providers and passing their values to
 * ScenarioModule.provideScenarioManager. The constructor and the static create method only store
 * the module and the providers, so nothing is built until get is called. Each get call queries
 * every provider afresh. Whether the result is shared depends on the scoping around this factory,
 * not on this class.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dating.astory.app.App;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class ScenarioModule_ProvideScenarioManagerFactory
    implements Factory<ScenarioManager> {
  private final ScenarioModule module;

  private final Provider<App> appProvider;

  private final Provider<Api> apiProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<ErrorHandlerProvider> errorHandlerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ScenarioModule_ProvideScenarioManagerFactory(
      ScenarioModule module,
      Provider<App> appProvider,
      Provider<Api> apiProvider,
      Provider<Storage> storageProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    // These null checks run only when assertions are enabled; without them a null provider
    // surfaces as a NullPointerException on the first get.
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert userManagerProvider != null;
    this.userManagerProvider = userManagerProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ScenarioManager get() {
    // The argument order must match the parameters of provideScenarioManager: app, API, storage,
    // error handler, user manager, analytics. A null return throws a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideScenarioManager(
          appProvider.get(),
          apiProvider.get(),
          storageProvider.get(),
          errorHandlerProvider.get(),
          userManagerProvider.get(),
          analyticsManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same factory as the constructor but returns it typed as the Factory interface.
   */
  public static Factory<ScenarioManager> create(
      ScenarioModule module,
      Provider<App> appProvider,
      Provider<Api> apiProvider,
      Provider<Storage> storageProvider,
      Provider<ErrorHandlerProvider> errorHandlerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ScenarioModule_ProvideScenarioManagerFactory(
        module,
        appProvider,
        apiProvider,
        storageProvider,
        errorHandlerProvider,
        userManagerProvider,
        analyticsManagerProvider);
  }
}
