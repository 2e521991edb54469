/*
 * Fills the presenter's injected analytics field from a Provider. Both injectMembers and the
 * static helper call get on the Provider each time they run, so the instance they receive depends
 * on how the Provider is scoped.
 */
package dating.astory.ui.chats.concierge;

import dagger.MembersInjector;

import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class ConciergeSettingsSectionPresenter_MembersInjector
    implements MembersInjector<ConciergeSettingsSectionPresenter> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public ConciergeSettingsSectionPresenter_MembersInjector(
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // This check runs only when JVM assertions are enabled. Otherwise a null provider is accepted
    // here and fails later, in get.
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<ConciergeSettingsSectionPresenter> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new ConciergeSettingsSectionPresenter_MembersInjector(mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(ConciergeSettingsSectionPresenter instance) {
    // A null instance fails with a clear message instead of a bare field-access error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Sets the same field without the null check on instance.
   */
  public static void injectMAnalyticsManager(
      ConciergeSettingsSectionPresenter instance,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
