/*
 * Dagger members injector for the section presenter. It holds one provider per injected field, and
 * on injection it takes a value from each for the scenario manager and analytics manager fields.
 */
package dating.astory.ui.concierge.management.greeting;

import dagger.MembersInjector;

import dating.astory.manager.ScenarioManager;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class GreetingPresenter_MembersInjector implements MembersInjector<GreetingPresenter> {
  private final Provider<ScenarioManager> mScenarioManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public GreetingPresenter_MembersInjector(Provider<ScenarioManager> mScenarioManagerProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider) {  
    // These asserts run only with assertions enabled. Otherwise a null provider is stored and
    // fails when injectMembers calls get.
    assert mScenarioManagerProvider != null;
    this.mScenarioManagerProvider = mScenarioManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<GreetingPresenter> create(Provider<ScenarioManager> mScenarioManagerProvider, Provider<AnalyticsManager> mAnalyticsManagerProvider) {  
      return new GreetingPresenter_MembersInjector(mScenarioManagerProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(GreetingPresenter instance) {  
    // A null target fails here, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mScenarioManager = mScenarioManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Each static setter fills one field and skips the null check, so a null instance throws on the
   * field write.
   */
  public static void injectMScenarioManager(GreetingPresenter instance, Provider<ScenarioManager> mScenarioManagerProvider) {
    instance.mScenarioManager = mScenarioManagerProvider.get();
  }

  public static void injectMAnalyticsManager(GreetingPresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
