/*
 * Derives one onboarding page's playback state from three inputs: whether its media has loaded,
 * the item state the parent presenter publishes, and whether this page is active. combineLatest
 * merges them into a State snapshot, which is mapped to STARTED, PAUSED or STOPPED on mState, and
 * the page fragment observes mState. The page, its position and its duration live in behavior
 * subjects, so late subscribers get the latest value. setParentPresenter must run before any state
 * is derived, and destroy drops that pipeline.
 */
package dating.astory.ui.auth.onboarding;

import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

class SectionViewerPresenter {
    /**
     * A snapshot of the three combined inputs for one emission. It is used both for the decision
     * and for logging.
     */
    static class State {
        boolean isContentLoaded;
        OnboardingViewerPresenter.ItemState pageItemState;
        boolean isActive;

        State(boolean isContentLoaded, OnboardingViewerPresenter.ItemState pageItemState,
                boolean isActive) {

            this.isContentLoaded = isContentLoaded;
            this.pageItemState = pageItemState;
            this.isActive = isActive;
        }
    }

    enum ContentState {
        STARTED,
        PAUSED,
        STOPPED
    }

    private static final LogManager log = new LogManager(SectionViewerPresenter.class.getSimpleName());

    private OnboardingViewerPresenter mParentPresenter;
    private BehaviorSubject<Integer> mPosition = BehaviorSubject.create();
    private BehaviorSubject<OnboardingPage> mItem = BehaviorSubject.create();
    private BehaviorSubject<Boolean> mIsContentLoaded = BehaviorSubject.createDefault(false);
    private BehaviorSubject<Long> mContentDuration = BehaviorSubject.create();
    /**
     * Starts at STOPPED, so a subscriber sees a stopped state before the pipeline has produced
     * any.
     */
    private BehaviorSubject<ContentState> mState = BehaviorSubject.createDefault(ContentState.STOPPED);
    private BehaviorSubject<Boolean> mIsActive = BehaviorSubject.createDefault(false);
    private CompositeDisposable mSubscriptions = new CompositeDisposable();

    void destroy() {
        mSubscriptions.clear();
    }

    void setParentPresenter(OnboardingViewerPresenter presenter) {
        mParentPresenter = presenter;
        setupState();
    }

    private void setupState() {
        // combineLatest emits only after every source has emitted. The loaded and active flags
        // have defaults, so the first state waits for the parent's item state.
        mSubscriptions.add(Observable.combineLatest(
                mIsContentLoaded,
                mParentPresenter.getOnboardingItemState(),
                mIsActive,
                (isContentLoaded, pageItemState, isActive) -> new State(
                        isContentLoaded,
                        pageItemState,
                        isActive))
                .subscribe(state -> {
                    logState(state);
                    // Started state
                    if (state.isActive && state.pageItemState.getState() ==
                            OnboardingViewerPresenter.ItemState.State.STARTED
                            && state.isContentLoaded) {
                        // STARTED needs all three conditions. For example, an active page whose
                        // parent is STARTED but whose content has not loaded stays STOPPED until
                        // handleContentLoaded sets the flag, and then it becomes STARTED.
                        mState.onNext(ContentState.STARTED);
                    } else if (state.isActive
                            && state.pageItemState.getState() ==
                            OnboardingViewerPresenter.ItemState.State.PAUSED) {
                        // PAUSED needs only an active page and a paused parent, whether or not the
                        // content has loaded.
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

    void setItem(OnboardingPage page) {
        mItem.onNext(page);
    }

    Observable<OnboardingPage> getItem() {
        return mItem;
    }

    /**
     * setItem must have run first, because the duration is written onto the current page. The
     * duration is stored before the loaded flag emits, so the page already carries it when the
     * state can move to STARTED.
     */
    void handleContentLoaded(long duration) {
        // Set duration to page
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
        // Setting active
        mIsActive.onNext(isActive);
    }

    private void logState(State state) {
        log.v("changed state (%d): isActive: %b, isContentLoaded: %b, pageItemState: %s",
                mPosition.getValue(),
                state.isActive,
                state.isContentLoaded,
                state.pageItemState.getState());
    }
}
