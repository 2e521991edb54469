/*
 * Dagger members injector that sets TextEditPresenter's analytics field from a provider.
 * injectMembers rejects a null instance and asks the provider for a value on every call. The
 * static helper sets the same field on a given instance.
 */
package dating.astory.ui.camera.compose.overlays.text;

import dagger.MembersInjector;

import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class TextEditPresenter_MembersInjector implements MembersInjector<TextEditPresenter> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public TextEditPresenter_MembersInjector(Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // This check runs only when Java assertions are enabled.
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<TextEditPresenter> create(Provider<AnalyticsManager> mAnalyticsManagerProvider) {
      return new TextEditPresenter_MembersInjector(mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(TextEditPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMAnalyticsManager(TextEditPresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
