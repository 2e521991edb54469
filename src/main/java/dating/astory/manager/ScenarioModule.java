/*
 * Tells Dagger how to build the single ScenarioManager for the component. It passes the app, API,
 * storage, error-handler provider, user manager and analytics manager in the order the constructor
 * expects.
 */
package dating.astory.manager;

import dagger.Provides;

import dating.astory.app.App;
import dating.astory.network.Api;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Singleton;

@dagger.Module
public class ScenarioModule {

  @Provides
  @Singleton
  public ScenarioManager provideScenarioManager(
      App app,
      Api api,
      Storage storage,
      ErrorHandlerProvider errorHandlerProvider,
      UserManager userManager,
      AnalyticsManager analyticsManager
  ) {
    return new ScenarioManager(
        app,
        api,
        storage,
        errorHandlerProvider,
        userManager,
        analyticsManager);
  }
}
