/*
 * Dagger members injector for LikesPresenter that keeps providers for its two injected fields.
 * injectMembers takes one instance from each provider and writes it into the presenter's
 * package-visible fields. The static helpers each set a single field from a given provider.
 */
package dating.astory.ui.likes;

import dagger.MembersInjector;

import dating.astory.manager.CountersManager;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class LikesPresenter_MembersInjector implements MembersInjector<LikesPresenter> {
  private final Provider<CountersManager> mCountersManagerProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public LikesPresenter_MembersInjector(
      Provider<CountersManager> mCountersManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // These checks run only when the JVM has assertions enabled.
    assert mCountersManagerProvider != null;
    this.mCountersManagerProvider = mCountersManagerProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<LikesPresenter> create(
      Provider<CountersManager> mCountersManagerProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new LikesPresenter_MembersInjector(mCountersManagerProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(LikesPresenter instance) {
    // A null instance fails with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether a shared or a new instance arrives depends on
    // how the provider is scoped.
    instance.mCountersManager = mCountersManagerProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Unlike injectMembers, these static helpers do not check the instance for null.
   */
  public static void injectMCountersManager(
      LikesPresenter instance, Provider<CountersManager> mCountersManagerProvider) {
    instance.mCountersManager = mCountersManagerProvider.get();
  }

  public static void injectMAnalyticsManager(
      LikesPresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
