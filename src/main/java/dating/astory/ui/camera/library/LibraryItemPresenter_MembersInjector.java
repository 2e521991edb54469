/*
 * Fills LibraryItemPresenter's one injected field, mAnalyticsManager, by calling get() on the
 * stored Provider each time a presenter instance is injected.
 */
package dating.astory.ui.camera.library;

import dagger.MembersInjector;

import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class LibraryItemPresenter_MembersInjector implements MembersInjector<LibraryItemPresenter> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public LibraryItemPresenter_MembersInjector(Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null provider surfaces
    // later as a NullPointerException at get().
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<LibraryItemPresenter> create(Provider<AnalyticsManager> mAnalyticsManagerProvider) {
      return new LibraryItemPresenter_MembersInjector(mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(LibraryItemPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so two presenters share one manager only if the binding
    // behind the provider returns a single instance.
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  /**
   * Sets the same field without the null check on the instance.
   */
  public static void injectMAnalyticsManager(LibraryItemPresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
