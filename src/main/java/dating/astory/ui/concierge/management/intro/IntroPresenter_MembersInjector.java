/*
 * Sets the AnalyticsManager field of an IntroPresenter from a Provider, calling get once per
 * injection. The field is package-visible, so this same-package class assigns it directly.
 */
package dating.astory.ui.concierge.management.intro;

import dagger.MembersInjector;

import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class IntroPresenter_MembersInjector implements MembersInjector<IntroPresenter> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public IntroPresenter_MembersInjector(Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<IntroPresenter> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new IntroPresenter_MembersInjector(mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(IntroPresenter instance) {
    // A null instance is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Does the same assignment with a provider given per call and no null check.
   */
  public static void injectMAnalyticsManager(IntroPresenter instance,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
