/*
 * Keeps the home feed screen in step with the feed manager. User actions (refresh, history, next
 * page) go to the manager, and request callbacks switch the view's loading, empty and history
 * indicators. On lifecycle creation it starts the first feed request and subscribes to the
 * manager's refreshing flag and item list, so every emitted list reaches the view through
 * updateView. setView must run before any of these paths, because each one calls the view
 * directly.
 */
package dating.astory.ui.home.feed;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import dating.astory.app.App;
import dating.astory.manager.FeedManager;
import dating.astory.manager.QuestionManager;
import dating.astory.manager.StoriesManager;
import dating.astory.manager.UserManager;
import dating.astory.network.request.util.RequestUiCallbacks;
import dating.astory.storage.Storage;
import dating.astory.util.log.LogManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FeedPresenter implements LifecycleObserver {

    private static final LogManager log = new LogManager(FeedPresenter.class.getSimpleName());

    @Inject
    Storage mStorage;
    @Inject
    FeedManager mFeedManager;
    @Inject
    UserManager mUserManager;
    @Inject
    StoriesManager mStoriesManager;
    @Inject
    QuestionManager mQuestionManager;

    /**
     * Holds both subscriptions made in create so that destroy can drop them together; clear leaves
     * the container reusable if create runs again.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private FeedView mView;

    public FeedPresenter() {
        App.get().getUiComponent().inject(this);
    }

    public void setView(FeedView view) {
        mView = view;
        // Attaching a view shows the history control at once, the same state that refresh
        // restores.
        setupView();
    }

    private void setupView() {
        setHistoryVisibility(true);
    }

    /**
     * The empty flag comes from the list itself, so an emitted empty list shows the empty state
     * and a non-empty one hides it.
     */
    final void updateView(List<HomeItem> items) {
        mView.setItems(items);
        mView.setFeedEmpty(items.isEmpty());
        mView.refreshFeed();
    }

    /**
     * New items reach the view later through the observeFeed subscription, not from this method.
     */
    public void refresh() {
        setHistoryVisibility(true);
        mFeedManager.refreshFeed();
        mStoriesManager.invalidate();
    }

    public void showHistory() {
        setHistoryVisibility(false);

        mFeedManager.requestFeedHistory(new RequestUiCallbacks.Builder()
                .progressStarted(() -> {
                    // The spinner appears only when the manager holds no items, so a filled list
                    // stays on screen while loading. On error the view's list is emptied and the
                    // empty state shown.
                    if (mFeedManager.isFeedEmpty()) {
                        mView.setFeedEmpty(false);
                        mView.setFeedLoading(true);
                    }
                })
                .progressEnded(() -> mView.setFeedLoading(false))
                .error(error -> {
                    clearItems();
                    mView.setFeedEmpty(true);
                })
                .result(response -> {

                })
                .build()
        );
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        // Load new posts
        mFeedManager.requestFeed(new RequestUiCallbacks.Builder()
                .progressStarted(() -> {
                    if (mFeedManager.isFeedEmpty()) {
                        mView.setFeedEmpty(false);
                        mView.setFeedLoading(true);
                    }
                })
                .progressEnded(() -> mView.setFeedLoading(false))
                .error(error -> {
                    clearItems();
                    mView.setFeedEmpty(true);
                })
                .build()
        );

        // Both streams stay subscribed until destroy, so later manager updates keep reaching the
        // view.
        mDisposables.add(mFeedManager.observeRefreshing().subscribe(isRefreshing -> {
            mView.setFeedRefresh(isRefreshing);
        }));

        mDisposables.add(mFeedManager.observeFeed().subscribe(items -> {
            updateView(items);
        }));
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        mDisposables.clear();
    }

    public void requestNextPage() {
        // Does nothing when the manager reports no further page, so repeated calls at the feed's
        // end are ignored.
        if (mFeedManager.hasNextPage()) {
            mFeedManager.requestNextPage(new RequestUiCallbacks.Builder()
                    .progressStarted(() -> mView.setFeedLoading(true))
                    .progressEnded(() -> mView.setFeedLoading(false))
                    .result(response -> {})
                    .build()
            );
        }
    }

    private void setHistoryVisibility(boolean visible) {
        mView.setHistoryVisibility(visible);
    }

    /**
     * Clears only the view's list; the manager's own feed is left as it is.
     */
    private void clearItems() {
        mView.setItems(new ArrayList<>());
    }
}
