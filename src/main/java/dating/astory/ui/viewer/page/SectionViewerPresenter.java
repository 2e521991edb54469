/*
 * Keeps the state of one section of a viewer page in BehaviorSubjects and works out whether its
 * content should play. setParentPresenter must be called with a parent. It combines the section's
 * loaded and active flags with the parent's item state into a ContentState that the fragment
 * observes. The fragment reports back through handleContentLoaded and sendViewed, and sendViewed
 * forwards this section's position to the parent.
 */
package dating.astory.ui.viewer.page;

import dating.astory.model.post.Post;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

class SectionViewerPresenter {
    private static final LogManager log = new LogManager(SectionViewerPresenter.class.getSimpleName(), android.util.Log.INFO);

    private BehaviorSubject<Integer> mPosition = BehaviorSubject.create();
    private BehaviorSubject<Post> mItem = BehaviorSubject.create();
    /**
     * Starts false, and in this class only handleContentLoaded changes it, always to true.
     */
    private BehaviorSubject<Boolean> mIsContentLoaded = BehaviorSubject.createDefault(false);
    private BehaviorSubject<Long> mContentDuration = BehaviorSubject.create();

    /**
     * Stays STOPPED until the combined stream in setupState emits.
     */
    private BehaviorSubject<ContentState> mState = BehaviorSubject.createDefault(ContentState.STOPPED);
    private BehaviorSubject<Boolean> mIsActive = BehaviorSubject.createDefault(false);

    private PageViewerPresenter mParentPresenter;

    private CompositeDisposable mSubscriptions = new CompositeDisposable();

    void destroy() {
        mSubscriptions.clear();
    }

    void setParentPresenter(PageViewerPresenter parentPresenter) {
        mParentPresenter = parentPresenter;

        // Must come after the assignment, because setupState reads the parent's item-state stream.
        setupState();
    }

    // Content plays only while this section is active, the parent item is started and the content is loaded
    private void setupState() {
        // combineLatest waits for every source to emit. The loaded and active flags have defaults,
        // so the first State arrives with the parent's first item state. For example, active with
        // the parent PAUSED gives PAUSED even while content is loading, and active with the parent
        // STARTED but content not loaded gives STOPPED.
        mSubscriptions.add(
                Observable.combineLatest(mIsContentLoaded, mParentPresenter.getStoriesItemState(), mIsActive,
                        State::new)
                        .subscribe(state -> {
                            logState(state);
                            if (state.isActive && state.storyItemState.getState() == PageViewerPresenter.ItemState.State.STARTED
                                    && state.isContentLoaded) {
                                mState.onNext(ContentState.STARTED);
                            } else if (state.isActive && state.storyItemState.getState() == PageViewerPresenter.ItemState.State.PAUSED) {
                                mState.onNext(ContentState.PAUSED);
                            } else {
                                mState.onNext(ContentState.STOPPED);
                            }
                        }));
    }

    void setPosition(int position) {
        mPosition.onNext(position);
    }

    Observable<Integer> getPosition() {
        return mPosition;
    }

    void setItem(Post post) {
        mItem.onNext(post);
    }

    Observable<Post> getItem() {
        return mItem;
    }

    void handleContentLoaded(long duration) {
        // The measured duration is stored on the current post before the loaded flag is raised, so
        // observers of that flag see the post already updated.
        mItem.getValue().setDuration(duration);
        mIsContentLoaded.onNext(true);
        mContentDuration.onNext(duration);
    }

    Observable<Long> getContentDuration() {
        return mContentDuration;
    }

    Observable<Boolean> isContentLoaded() {
        return mIsContentLoaded;
    }

    Observable<ContentState> getContentState() {
        return mState;
    }

    void setActive(boolean isActive) {
        log.d("setActive(%d): %b", mPosition.getValue(), isActive);
        mIsActive.onNext(isActive);
    }

    void sendViewed() {
        // Sends the last value given to setPosition.
        mParentPresenter.sendViewed(mPosition.getValue());
    }

    enum ContentState {
        STARTED,
        PAUSED,
        STOPPED
    }

    /**
     * Snapshot of the three inputs that setupState combines.
     */
    static class State {
        boolean isContentLoaded;
        PageViewerPresenter.ItemState storyItemState;
        boolean isActive;

        State(boolean isContentLoaded, PageViewerPresenter.ItemState storyItemState, boolean isActive) {
            this.isContentLoaded = isContentLoaded;
            this.storyItemState = storyItemState;
            this.isActive = isActive;
        }
    }

    public void logState(SectionViewerPresenter.State state) {
        log.d("changed state (%d): isActive: %b, isContentLoaded: %b, storyItemState: %s",
                mPosition.getValue(), state.isActive, state.isContentLoaded, state.storyItemState.getState());
    }
}
