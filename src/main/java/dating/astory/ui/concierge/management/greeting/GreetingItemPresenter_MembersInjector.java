/*
 * Dagger members injector that fills the presenter's injected scenario manager field from the
 * provider it was built with.
 */
package dating.astory.ui.concierge.management.greeting;

import dagger.MembersInjector;

import dating.astory.manager.ScenarioManager;

import javax.inject.Provider;

public final class GreetingItemPresenter_MembersInjector implements MembersInjector<GreetingItemPresenter> {
  private final Provider<ScenarioManager> mScenarioManagerProvider;

  public GreetingItemPresenter_MembersInjector(Provider<ScenarioManager> mScenarioManagerProvider) {  
    // Java asserts run only when assertions are enabled, so otherwise a null provider is stored
    // and fails only when injection calls get.
    assert mScenarioManagerProvider != null;
    this.mScenarioManagerProvider = mScenarioManagerProvider;
  }

  public static MembersInjector<GreetingItemPresenter> create(Provider<ScenarioManager> mScenarioManagerProvider) {  
      return new GreetingItemPresenter_MembersInjector(mScenarioManagerProvider);
  }

  @Override
  public void injectMembers(GreetingItemPresenter instance) {  
    if (instance == null) {
      // A null target fails here, before the provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mScenarioManager = mScenarioManagerProvider.get();
  }

  /**
   * Sets the one field without the null check that injectMembers makes.
   */
  public static void injectMScenarioManager(GreetingItemPresenter instance, Provider<ScenarioManager> mScenarioManagerProvider) {
    instance.mScenarioManager = mScenarioManagerProvider.get();
  }
}
