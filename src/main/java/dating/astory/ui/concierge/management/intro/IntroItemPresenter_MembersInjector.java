/*
 * Sets the ScenarioManager field of an IntroItemPresenter from a Provider. The field is
 * package-visible, so this class in the same package assigns it directly.
 */
package dating.astory.ui.concierge.management.intro;

import dagger.MembersInjector;

import dating.astory.manager.ScenarioManager;

import javax.inject.Provider;

public final class IntroItemPresenter_MembersInjector implements MembersInjector<IntroItemPresenter> {
  private final Provider<ScenarioManager> mScenarioManagerProvider;

  public IntroItemPresenter_MembersInjector(Provider<ScenarioManager> mScenarioManagerProvider) {
    // This is checked only when Java assertions are enabled; otherwise a null provider fails
    // later, when injectMembers calls get.
    assert mScenarioManagerProvider != null;
    this.mScenarioManagerProvider = mScenarioManagerProvider;
  }

  public static MembersInjector<IntroItemPresenter> create(
      Provider<ScenarioManager> mScenarioManagerProvider) {
    return new IntroItemPresenter_MembersInjector(mScenarioManagerProvider);
  }

  @Override
  public void injectMembers(IntroItemPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mScenarioManager = mScenarioManagerProvider.get();
  }

  /**
   * Does the same assignment as injectMembers, but the provider is passed per call and there is no
   * null check on the instance.
   */
  public static void injectMScenarioManager(IntroItemPresenter instance,
      Provider<ScenarioManager> mScenarioManagerProvider) {
    instance.mScenarioManager = mScenarioManagerProvider.get();
  }
}
