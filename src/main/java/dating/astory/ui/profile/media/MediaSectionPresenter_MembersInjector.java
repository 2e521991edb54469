/*
 * Fills MediaSectionPresenter's two injected manager fields from providers, asking each provider
 * for a value every time a presenter is injected. create and the constructor only store the
 * providers. injectMembers sets both fields at once, while the static helpers each set one field
 * on a given instance.
 */
package dating.astory.ui.profile.media;

import dagger.MembersInjector;

import dating.astory.manager.ProfileManager;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class MediaSectionPresenter_MembersInjector implements MembersInjector<MediaSectionPresenter> {
  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ProfileManager> mProfileManagerProvider;

  public MediaSectionPresenter_MembersInjector(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ProfileManager> mProfileManagerProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and throws a NullPointerException when get is first called.
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    assert mProfileManagerProvider != null;
    this.mProfileManagerProvider = mProfileManagerProvider;
  }

  public static MembersInjector<MediaSectionPresenter> create(
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ProfileManager> mProfileManagerProvider) {  
      return new MediaSectionPresenter_MembersInjector(mAnalyticsManagerProvider, mProfileManagerProvider);
  }

  @Override
  public void injectMembers(MediaSectionPresenter instance) {
    // A null instance is rejected up front with a clear message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mProfileManager = mProfileManagerProvider.get();
  }

  public static void injectMAnalyticsManager(MediaSectionPresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMProfileManager(MediaSectionPresenter instance, Provider<ProfileManager> mProfileManagerProvider) {
    instance.mProfileManager = mProfileManagerProvider.get();
  }
}
