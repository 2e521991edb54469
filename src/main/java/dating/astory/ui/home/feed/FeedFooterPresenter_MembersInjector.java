/*
 * Dagger members injector for FeedFooterPresenter: it copies a FeedManager from its Provider into
 * the presenter's package-visible @Inject field. The instance method rejects a null presenter,
 * while the static helper performs the same assignment without that check.
 */
package dating.astory.ui.home.feed;

import dagger.MembersInjector;

import dating.astory.manager.FeedManager;

import javax.inject.Provider;

public final class FeedFooterPresenter_MembersInjector implements MembersInjector<FeedFooterPresenter> {
  private final Provider<FeedManager> mFeedManagerProvider;

  public FeedFooterPresenter_MembersInjector(Provider<FeedManager> mFeedManagerProvider) {
    assert mFeedManagerProvider != null;
    this.mFeedManagerProvider = mFeedManagerProvider;
  }

  public static MembersInjector<FeedFooterPresenter> create(Provider<FeedManager> mFeedManagerProvider) {
    return new FeedFooterPresenter_MembersInjector(mFeedManagerProvider);
  }

  @Override
  public void injectMembers(FeedFooterPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether presenters share one FeedManager depends on the
    // provider's scope.
    instance.mFeedManager = mFeedManagerProvider.get();
  }

  public static void injectMFeedManager(FeedFooterPresenter instance, Provider<FeedManager> mFeedManagerProvider) {
    instance.mFeedManager = mFeedManagerProvider.get();
  }
}
