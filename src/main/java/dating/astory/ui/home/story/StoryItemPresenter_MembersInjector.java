/*
 * Sets StoryItemPresenter's two manager fields from providers. injectMembers rejects a null
 * instance with a NullPointerException and asks each provider for a value on every call. The
 * static helpers set a single field from a provider passed in and do not check the instance for
 * null.
 */
package dating.astory.ui.home.story;

import dagger.MembersInjector;

import dating.astory.manager.UserManager;
import dating.astory.manager.ViewerManager;

import javax.inject.Provider;

public final class StoryItemPresenter_MembersInjector implements MembersInjector<StoryItemPresenter> {
  private final Provider<ViewerManager> mViewerManagerProvider;
  private final Provider<UserManager> mUserManagerProvider;

  public StoryItemPresenter_MembersInjector(
      Provider<ViewerManager> mViewerManagerProvider, Provider<UserManager> mUserManagerProvider) {
    // Asserts run only when assertions are enabled, so otherwise a null provider is accepted here
    // and fails later when injectMembers calls get on it.
    assert mViewerManagerProvider != null;
    this.mViewerManagerProvider = mViewerManagerProvider;
    assert mUserManagerProvider != null;
    this.mUserManagerProvider = mUserManagerProvider;
  }

  public static MembersInjector<StoryItemPresenter> create(
      Provider<ViewerManager> mViewerManagerProvider, Provider<UserManager> mUserManagerProvider) {
    return new StoryItemPresenter_MembersInjector(mViewerManagerProvider, mUserManagerProvider);
  }

  @Override
  public void injectMembers(StoryItemPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mViewerManager = mViewerManagerProvider.get();
    instance.mUserManager = mUserManagerProvider.get();
  }

  public static void injectMViewerManager(
      StoryItemPresenter instance, Provider<ViewerManager> mViewerManagerProvider) {
    instance.mViewerManager = mViewerManagerProvider.get();
  }

  public static void injectMUserManager(
      StoryItemPresenter instance, Provider<UserManager> mUserManagerProvider) {
    instance.mUserManager = mUserManagerProvider.get();
  }
}
