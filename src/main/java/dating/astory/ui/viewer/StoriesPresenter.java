/*
 * Connects the shared ViewerManager to a StoryView in both directions. The constructor subscribes
 * to the manager's story list and current position and passes each emission to the view. Page
 * selection, scroll state and likes from the screen are written back into the manager. The
 * presenter also owns a ReactionsPresenter built on the manager's current post, and that
 * presenter's like action is routed to onLikePerformed. destroy must run when the screen goes
 * away, to release the three subscriptions and the reactions presenter.
 */
package dating.astory.ui.viewer;

import dating.astory.manager.ViewerManager;
import dating.astory.model.post.ViewerStory;
import dating.astory.ui.reactions.ReactionsPresenter;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

class StoriesPresenter {
    private static final LogManager log = new LogManager(StoriesPresenter.class.getSimpleName());

    private ViewerManager mViewerManager;
    private StoryView mView;

    private Disposable mStoriesSubscription;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    private ReactionsPresenter mReactionsPresenter;

    StoriesPresenter(ViewerManager manager, StoryView view) {
        mViewerManager = manager;
        mView = view;

        // Subscribing here means setItems can reach the view while this constructor is still
        // running, so the view must already be able to accept items.
        mStoriesSubscription = mViewerManager.observeStories()
                .subscribe(stories -> updateStories(stories));

        mDisposables.add(
                mViewerManager.getCurrentStoryPosition()
                        .subscribe(pos -> mView.setCurrentPosition(pos))
        );

        mDisposables.add(mViewerManager.getCurrentStoriesItem()
                .subscribe());

        mReactionsPresenter = new ReactionsPresenter(mViewerManager.getCurrentPost());
        mReactionsPresenter.setLikeAction(this::onLikePerformed);
    }

    final void updateStories(List<ViewerStory> stories) {
        mView.setItems(stories);
    }

    void destroy() {
        mStoriesSubscription.dispose();
        mDisposables.clear();
        mReactionsPresenter.destroy();
    }

    void setCurrentPosition(int position) {
        mViewerManager.setCurrentStoriesItem(position);
    }

    void setScrolling(boolean isScrolling) {
        mViewerManager.setScrolling(isScrolling);
    }

    ReactionsPresenter getReactionsPresenter() {
        return mReactionsPresenter;
    }

    final void onLikePerformed() {
        mViewerManager.setIsLiking();
    }

}
