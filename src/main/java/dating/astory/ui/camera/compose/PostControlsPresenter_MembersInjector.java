/*
 * Dagger member injector that fills the three injected fields of a PostControlsPresenter from
 * providers. injectMembers draws one value from each provider on every call. The static per-field
 * methods set a single field from a given provider.
 */
package dating.astory.ui.camera.compose;

import dagger.MembersInjector;

import dating.astory.manager.ComposeManager;
import dating.astory.storage.Storage;
import dating.astory.util.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class PostControlsPresenter_MembersInjector implements MembersInjector<PostControlsPresenter> {
  private final Provider<ComposeManager> mComposeManagerProvider;

  private final Provider<Storage> mStorageProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  public PostControlsPresenter_MembersInjector(
      Provider<ComposeManager> mComposeManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    // These asserts only run when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later, at get().
    assert mComposeManagerProvider != null;
    this.mComposeManagerProvider = mComposeManagerProvider;
    assert mStorageProvider != null;
    this.mStorageProvider = mStorageProvider;
    assert mAnalyticsManagerProvider != null;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
  }

  public static MembersInjector<PostControlsPresenter> create(
      Provider<ComposeManager> mComposeManagerProvider,
      Provider<Storage> mStorageProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    return new PostControlsPresenter_MembersInjector(
        mComposeManagerProvider, mStorageProvider, mAnalyticsManagerProvider);
  }

  @Override
  public void injectMembers(PostControlsPresenter instance) {
    // A null instance fails with an explicit message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again. Whether presenters share one manager therefore depends
    // on each provider's scope.
    instance.mComposeManager = mComposeManagerProvider.get();
    instance.mStorage = mStorageProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMComposeManager(
      PostControlsPresenter instance, Provider<ComposeManager> mComposeManagerProvider) {
    instance.mComposeManager = mComposeManagerProvider.get();
  }

  public static void injectMStorage(PostControlsPresenter instance, Provider<Storage> mStorageProvider) {
    instance.mStorage = mStorageProvider.get();
  }

  public static void injectMAnalyticsManager(
      PostControlsPresenter instance, Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }
}
