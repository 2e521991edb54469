/*
 * Coordinates one story page, holding its ViewerStory, one SectionViewerPresenter per post and the
 * page view. Play state comes from combining resume, whether this page is the ViewerManager's
 * current story item, and the manager's scrolling, commenting and liking flags. The result is
 * published as STARTED, PAUSED or STOPPED through getStoriesItemState. Children report content
 * state back, and only the child at the current position drives the view's indicator. Navigation
 * moves between posts and hands off to the ViewerManager past either end. setView must precede
 * setItem, and setItem must precede navigation, since these dereference mView and mItem.
 */
package dating.astory.ui.viewer.page;

import dating.astory.manager.StoriesManager;
import dating.astory.manager.ViewerManager;
import dating.astory.model.post.Post;
import dating.astory.model.post.StoryItem;
import dating.astory.model.post.ViewerStory;
import dating.astory.network.Api;
import dating.astory.network.request.PutPostViewsRequest;
import dating.astory.network.request.util.ErrorHandlerProvider;
import dating.astory.storage.Storage;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class PageViewerPresenter {

    private LogManager log = new LogManager(PageViewerPresenter.class.getSimpleName(), android.util.Log.INFO);

    private CompositeDisposable mDisposables = new CompositeDisposable();

    private PageViewerView mView;

    /**
     * These BehaviorSubjects keep their latest value. combineLatest in setupState emits nothing
     * until each source has emitted at least once.
     */
    private BehaviorSubject<Boolean> mIsResumed = BehaviorSubject.create();
    private BehaviorSubject<Boolean> mIsCurrentItem = BehaviorSubject.create();
    private BehaviorSubject<ItemState> mContentState = BehaviorSubject.create();
    /**
     * Index i holds the presenter for post i, and setItem replaces the whole list.
     */
    private List<SectionViewerPresenter> mChildren = new ArrayList<>();
    private CompositeDisposable mChildDisposables = new CompositeDisposable();

    // global states
    private ViewerManager mViewerManager;
    private StoriesManager mStoriesManager;
    private Api mApi;
    private Storage mStorage;
    private ErrorHandlerProvider mErrorHandlerProvider;

    private ViewerStory mItem;

    public PageViewerPresenter(ViewerManager viewerManager,
                               StoriesManager storiesManager,
                               Api api,
                               Storage storage,
                               ErrorHandlerProvider errorHandlerProvider) {
        mViewerManager = viewerManager;
        mStoriesManager = storiesManager;
        mApi = api;
        mStorage = storage;
        mErrorHandlerProvider = errorHandlerProvider;

        // Pages are compared by their position in the stories list. Before setItem there is no
        // item, so the page counts as not current.
        mDisposables.add(mViewerManager.getCurrentStoriesItem()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    log.v("current item: %s, item in presenter: %s", item, mItem);
                    if (mItem == null) {
                        mIsCurrentItem.onNext(false);
                    } else {
                        mIsCurrentItem.onNext(item.getPositionInStories() == mItem.getPositionInStories());
                    }
                }));

        setupState();
    }

    private void setupState() {
        // Content starts only when every flag allows it. A current page that is blocked, for
        // example resumed but commenting, pauses instead. A page that is not current stops
        // regardless of the other flags.
        mDisposables.add(Observable.combineLatest(mIsResumed, mIsCurrentItem,
                mViewerManager.isScrolling(), mViewerManager.observeIsCommenting(), mViewerManager.observeIsLiking(),
                State::new)
                .subscribe(state -> {
                    logState(state);
                    if (state.isResumed
                            && state.isCurrentItem
                            && !state.isScrolling
                            && !state.isCommenting
                            && !state.isLiking) {
                        startContent();
                    } else if (state.isCurrentItem) {
                        pauseContent();
                    } else {
                        stopContent();
                    }
                }));
    }

    void resume() {
        mIsResumed.onNext(true);
    }

    void pause() {
        mIsResumed.onNext(false);
    }

    /**
     * STOPPED is emitted first, so subscribers of getStoriesItemState see the page end before its
     * own subscriptions and children are torn down.
     */
    void destroy() {
        stopContent();
        mDisposables.dispose();
        mDisposables.clear();
        mChildDisposables.dispose();
        for (SectionViewerPresenter presenter : mChildren) {
            presenter.destroy();
        }
    }

    /**
     * Stepping back from the first post leaves this page: at position 0 the target is -1, so the
     * manager moves to the previous story item.
     */
    void prevPost() {
        int section = mItem.getCurrentPosition() - 1;
        if (section >= 0) {
            setCurrentSection(section);
        } else {
            mViewerManager.prevStoriesItem();
        }
    }

    /**
     * The current post is marked viewed before advancing. With 3 posts at position 2 the target is
     * 3, which is not less than 3, so the page ends and the manager moves to the next story item.
     */
    void nextPost() {
        StoryItem item = mItem.getItems().get(mItem.getCurrentPosition());

        mStoriesManager.markAsViewed(mItem.getPositionInStories(), mItem.getCurrentPosition(), mItem);

        int section = mItem.getCurrentPosition() + 1;
        if (section < mItem.getPosts().size()) {
            setCurrentSection(section);
        } else {
            handleSectionsEnd();
        }
    }

    public void setView(PageViewerView view) {
        mView = view;
    }

    /**
     * Old children and their subscriptions are torn down first so they cannot drive the indicator.
     * Because mItem is already replaced when setCurrentSection runs, the "previous" child it
     * deactivates is the new starting child, which it then activates again.
     */
    public void setItem(ViewerStory item) {
        mChildDisposables.clear();
        for (SectionViewerPresenter presenter : mChildren) {
            presenter.destroy();
        }
        mItem = item;
        mChildren = createChildren(item);
        mView.setItem(item);
        setCurrentSection(item.getCurrentPosition());
    }

    /**
     * The old child is deactivated before the item position changes, since it is looked up by the
     * old position. The position is updated before the new child is activated, so the new child's
     * emissions pass the filter in subscribeOnChild. The manager's current post is updated only
     * when this page is the current story.
     */
    void setCurrentSection(int section) {
        log.d("setCurrentSection: %d of %d", section, mItem.getPosts().size());
        SectionViewerPresenter prevChild = mChildren.get(mItem.getCurrentPosition());
        prevChild.setActive(false);

        mItem.setCurrentPosition(section);
        mView.setCurrentSection(section);
        mView.setSectionPeriod(mItem.getPosts().get(section).getDuration());
        if (mViewerManager.getCurrentStoryPositionValue() == mItem.getPositionInStories()) {
            mViewerManager.setCurrentPost(mItem.getPosts().get(section));
        }

        SectionViewerPresenter currentChild = mChildren.get(section);
        currentChild.setActive(true);
    }

    void handleSectionsEnd() {
        mViewerManager.nextStoriesItem();
    }

    Observable<ItemState> getStoriesItemState() {
        return mContentState;
    }

    private void startContent() {
        log.v("startContent: %d", mItem.getCurrentPosition());
        mContentState.onNext(new ItemState(ItemState.State.STARTED, mItem.getCurrentPosition()));
    }

    private void pauseContent() {
        log.v("pauseContent: %d", mItem.getCurrentPosition());
        mContentState.onNext(new ItemState(ItemState.State.PAUSED, mItem.getCurrentPosition()));
    }

    private void stopContent() {
        log.v("stopContent: %d", mItem.getCurrentPosition());
        mContentState.onNext(new ItemState(ItemState.State.STOPPED, mItem.getCurrentPosition()));
    }

    /**
     * The section period is reapplied on every state change so the indicator always runs with the
     * current post's duration.
     */
    final void setCurrentChildState(SectionViewerPresenter.ContentState contentState) {
        int position = mItem.getCurrentPosition();
        log.v("setCurrentChildState: %d, %s", position, contentState);

        mView.setSectionPeriod(mItem.getPosts().get(position).getDuration());
        switch (contentState) {
            case STARTED:
                mView.startIndicator();
                break;
            case PAUSED:
                mView.pauseIndicator();
                break;
            case STOPPED:
                mView.stopIndicator();
                break;
        }
    }

    /**
     * Each child receives this presenter, its post and its index, then is subscribed before being
     * added to the list.
     */
    private List<SectionViewerPresenter> createChildren(ViewerStory item) {
        List<SectionViewerPresenter> children = new ArrayList<>();
        for (int i = 0, size = item.getPosts().size(); i < size; i++) {
            Post post = item.getPosts().get(i);

            SectionViewerPresenter child = new SectionViewerPresenter();
            child.setParentPresenter(this);
            child.setItem(post);
            child.setPosition(i);

            subscribeOnChild(child, item, i);

            children.add(child);
        }

        return children;
    }

    /**
     * The filter reads the item's position when each state is emitted, not when the subscription
     * is made. With children 0 to 2 at position 1, only child 1's states reach
     * setCurrentChildState.
     */
    private void subscribeOnChild(SectionViewerPresenter child, ViewerStory item, int position) {
        mChildDisposables.add(child.getContentState()
                .filter(state -> position == item.getCurrentPosition())
                .subscribe(this::setCurrentChildState));
    }

    SectionViewerPresenter getChild(int position) {
        return mChildren.get(position);
    }

    /**
     * Views of the current user's own story are neither marked nor sent. For other users' stories
     * the post is marked viewed locally, then a request is sent with the session token, flagged as
     * boosted when the story is.
     */
    void sendViewed(int position) {
        log.v("sendViewed: %d, postId: %s", position, mItem.getPosts().get(position).getId());

        PutPostViewsRequest.Builder builder = PutPostViewsRequest.create();

        if (mItem.isBoosted()) {
            builder.inBoost();
        }

        String me = mStorage.getCurrentUser().getId();
        if (!me.equals(mItem.getUserId())) {
            mItem.setItemViewed(position);
            builder.inStories()
                    .postId(mItem.getPosts().get(position).getId())
                    .token(mStorage.getSession().getToken())
                    .api(mApi)
                    .errorHandler(mErrorHandlerProvider.provideErrorHandler())
                    .build()
                    .send();
        }
    }

    /**
     * Pairs a content state with the section position current at the moment of emission.
     */
    static class ItemState {

        private State mState;
        private int mPosition;

        ItemState(State state, int position) {
            mState = state;
            mPosition = position;
        }

        State getState() {
            return mState;
        }

        public int getPosition() {
            return mPosition;
        }

        enum State {
            STARTED, PAUSED, STOPPED
        }

    }

    /**
     * A snapshot of the five flags combined in setupState.
     */
    static class State {

        private boolean isResumed;
        private boolean isCurrentItem;
        private boolean isScrolling;
        private boolean isCommenting;
        private boolean isLiking;

        State(boolean isResumed, boolean isCurrentItem, boolean isScrolling, boolean isCommenting, boolean isLiking) {
            this.isResumed = isResumed;
            this.isCurrentItem = isCurrentItem;
            this.isScrolling = isScrolling;
            this.isCommenting = isCommenting;
            this.isLiking = isLiking;
        }

    }

    private void logState(State s) {
        log.v("changed state: pos: %d, resumed: %b, current: %b, scrolling: %b, commenting: %b",
                mItem.getCurrentPosition(), s.isResumed, s.isCurrentItem, s.isScrolling, s.isCommenting);
    }

}
