/*
 * Connects the stories screen to its data. The constructor injects the managers and installs a new
 * StoriesAdapter in the view. On create, it subscribes on the main thread to the story list, which
 * fills the adapter and may scroll, and to the paid state, which hides the buy-place row once
 * stories are boosted. Create asks for an invalidate only while no list has arrived, and destroy
 * clears both subscriptions.
 */
package dating.astory.ui.home.story;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import dating.astory.app.App;
import dating.astory.manager.PurchaseManager;
import dating.astory.manager.StoriesManager;
import dating.astory.model.post.ViewerStory;
import dating.astory.storage.Storage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class StoriesPresenter implements LifecycleObserver {

    @Inject
    StoriesManager mStoriesManager;
    @Inject
    Storage mStorage;
    @Inject
    PurchaseManager mPurchaseManager;

    private CompositeDisposable mDisposables = new CompositeDisposable();
    private StoriesAdapter mAdapter;
    private StoriesView mView;
    private boolean mValid;

    public StoriesPresenter(@NonNull StoriesView view) {
        mView = view;
        App.get().getUiComponent().inject(this);
        setupView();
        // mValid stays false until updateView has received the first list.
        mValid = false;
    }

    private void setupView() {
        // The view's context is cast to LifecycleOwner, so a context without a lifecycle throws
        // ClassCastException here.
        mAdapter = new StoriesAdapter(mView.getContext(), (LifecycleOwner) mView.getContext());
        mView.setStoriesAdapter(mAdapter);
    }

    final void updateView(List<ViewerStory> items) {
        mAdapter.setStories(items);
        mView.updateStories();
        // Scrolling happens only for five or more items. For example, with seven items where the
        // first two are viewed, the view scrolls to index 2. If every item is viewed, there is no
        // scroll.
        if (items.size() >= 5) {
            for (int i = 0; i < items.size(); i++) {
                if (!items.get(i).isViewed()) {
                    mView.scrollToUnread(i);
                    break;
                }
            }
        }
        mValid = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
        mDisposables.add(mStoriesManager.observeStories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateView));
        mDisposables.add(mPurchaseManager.observeUserPaid()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paid -> mAdapter.setNeedShowBuyPlace(!paid.isStoryBoosted())));
        // After a re-create that follows a received list, the invalidate is skipped.
        if (!mValid)
            mStoriesManager.invalidate();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        mDisposables.clear();
    }

    public void requestNextPage() {
        mStoriesManager.requestNextPage();
    }
}
