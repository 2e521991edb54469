/*
 * Dagger factory that builds ViewerManager through ViewerModule, fetching a StoriesManager from
 * its provider on each get.
 */
package dating.astory.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewerModule_ProvideViewerStoriesManagerFactory
    implements Factory<ViewerManager> {
  private final ViewerModule module;

  private final Provider<StoriesManager> storiesManagerProvider;

  public ViewerModule_ProvideViewerStoriesManagerFactory(
      ViewerModule module, Provider<StoriesManager> storiesManagerProvider) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert storiesManagerProvider != null;
    this.storiesManagerProvider = storiesManagerProvider;
  }

  @Override
  public ViewerManager get() {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideViewerStoriesManager(storiesManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewerManager> create(
      ViewerModule module, Provider<StoriesManager> storiesManagerProvider) {
    // Each call builds a new factory; the factory itself caches nothing.
    return new ViewerModule_ProvideViewerStoriesManagerFactory(module, storiesManagerProvider);
  }
}
