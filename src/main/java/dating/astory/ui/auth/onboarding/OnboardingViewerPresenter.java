/*
 * Drives the onboarding story by keeping the current page in the shared OnboardingItem, one
 * SectionViewerPresenter per page, and telling the view which section to show and how to run its
 * indicator. The resumed flag, the current item flag and the onboarding manager's scrolling stream
 * are combined into a STARTED, PAUSED or STOPPED item state for observers of
 * getOnboardingItemState. A child's content state is forwarded only while its page is current, and
 * becomes start, pause or stop on the indicator. setView must come before setItem, and setItem
 * before resume, since these read the view and the item.
 */
package dating.astory.ui.auth.onboarding;

import dating.astory.manager.OnboardingManager;
import dating.astory.util.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class OnboardingViewerPresenter {
    private LogManager log;

    private OnboardingManager mOnboardingManager;
    private OnboardingViewerView mView;

    private OnboardingItem mItem;
    private CompositeDisposable mDisposables;

    /**
     * A BehaviorSubject replays its last value; mIsResumed has none until resume or pause, so
     * combineLatest stays silent until then.
     */
    private BehaviorSubject<Boolean> mIsResumed;
    private BehaviorSubject<Boolean> mIsCurrentItem;
    private BehaviorSubject<OnboardingViewerPresenter.ItemState> mContentState;
    private List<SectionViewerPresenter> mChildren;

    public OnboardingViewerPresenter(OnboardingManager onboardingManager) {
        this.log = new LogManager(OnboardingViewerPresenter.class.getSimpleName(), 4);
        this.mDisposables = new CompositeDisposable();
        this.mIsResumed = BehaviorSubject.create();
        this.mIsCurrentItem = BehaviorSubject.create();
        this.mContentState = BehaviorSubject.create();
        this.mChildren = new ArrayList<>();

        mOnboardingManager = onboardingManager;
        // Seeded true so combineLatest waits only for the resumed flag and a scrolling value.
        mIsCurrentItem.onNext(true);
        setupState();
    }

    private void setupState() {
        mDisposables.add(Observable.combineLatest(mIsResumed, mIsCurrentItem, mOnboardingManager.isScrolling(), State::new)
                              .subscribe(s -> {
                                  logState(s);

                                  // Resumed, current and not scrolling gives STARTED; current but
                                  // scrolling or paused gives PAUSED; not current gives STOPPED
                                  // whatever the other flags are.
                                  if (s.isResumed && s.isCurrentItem && !s.isScrolling) {
                                      startContent();
                                  } else if (s.isCurrentItem) {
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

    void destroy() {
        // Emits STOPPED to observers before the state combination and the child subscriptions are
        // disposed.
        stopContent();
        mDisposables.dispose();
        mDisposables.clear();

        for (SectionViewerPresenter section: mChildren) {
            section.destroy();
        }
    }

    void prevPost() {
        int section = mItem.getCurrentPosition() - 1;
        // A back tap on the first page gives -1, which closes the view instead of moving.
        if (section >= 0) {
            setCurrentSection(section);
        } else {
            mView.close();
        }
    }

    void nextPost() {
        int section = mItem.getCurrentPosition() + 1;

        // With three pages, position 2 gives 3, which is not below 3, so the story ends and
        // closes.
        if (section < mItem.getPages().size()) {
            setCurrentSection(section);
        } else {
            handleSectionsEnd();
        }
    }

    public void setView(OnboardingViewerView view) {
        mView = view;
    }

    public void setItem(OnboardingItem item) {
        mItem = item;
        // Children are rebuilt for the new item and must exist before setCurrentSection indexes
        // them.
        mChildren = createChildren(item);
        mView.setItem(item);

        setCurrentSection(item.getCurrentPosition());
    }

    void setCurrentSection(int section) {
        // Deactivates the child at the old position before the index moves; on the call from
        // setItem the old and new positions match, so that child is deactivated and then
        // reactivated.
        mChildren.get(mItem.getCurrentPosition()).setActive(false);
        mItem.setCurrentPosition(section);
        mView.setCurrentSection(section);
        // The indicator period is the page's duration, which is 0 unless set on the page.
        mView.setSectionPeriod(mItem.getPages().get(section).getDuration());

        mOnboardingManager.setCurrentPage(mItem.getPages().get(section));
        mChildren.get(section).setActive(true);
    }

    void handleSectionsEnd() {
        mView.close();
    }

    Observable<OnboardingViewerPresenter.ItemState> getOnboardingItemState() {
        return mContentState;
    }

    //region contentState manipulating

    private void startContent() {
        mContentState.onNext(new OnboardingViewerPresenter.ItemState(OnboardingViewerPresenter.ItemState.State.STARTED,
                                                            mItem.getCurrentPosition()));
    }

    private void pauseContent() {
        mContentState.onNext(new OnboardingViewerPresenter.ItemState(OnboardingViewerPresenter.ItemState.State.PAUSED,
                                                            mItem.getCurrentPosition()));
    }

    private void stopContent() {
        mContentState.onNext(new OnboardingViewerPresenter.ItemState(OnboardingViewerPresenter.ItemState.State.STOPPED,
                                                            mItem.getCurrentPosition()));
    }

    /**
     * Reapplies the current page's period before each start, pause or stop so the indicator runs
     * on that page's duration.
     */
    final void setCurrentChildState(SectionViewerPresenter.ContentState contentState) {
        int position = mItem.getCurrentPosition();

        mView.setSectionPeriod(mItem.getPages().get(position).getDuration());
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

            default:
                break;
        }
    }

    private List<SectionViewerPresenter> createChildren(OnboardingItem item) {
        List<SectionViewerPresenter> children = new ArrayList<>();
        int size = item.getPages().size();

        for (int i = 0; i < size; i++) {
            OnboardingPage page = item.getPages().get(i);
            SectionViewerPresenter child = new SectionViewerPresenter();

            child.setParentPresenter(this);
            child.setItem(page);
            child.setPosition(i);

            subscribeOnChild(child, item, i);
            children.add(child);
        }

        return children;
    }

    private void subscribeOnChild(SectionViewerPresenter child, OnboardingItem item, int position) {
        // The filter reads the item's position when a state is emitted, so a child at position 1
        // reporting STARTED while position 0 is current is dropped.
        mDisposables.add(child.getContentState()
                              .filter(state -> position == item.getCurrentPosition())
                              .subscribe(this::setCurrentChildState));
    }

    SectionViewerPresenter getChild(int position) {
        return mChildren.get(position);
    }
    //endregion

    private void logState(State s) {
        log.d("changed state: position: %d,  resumed: %b, isCurrentItem: %b, isScrolling: %b", mItem.getCurrentPosition(), s.isResumed, s.isCurrentItem, s.isScrolling);
    }

    /**
     * Snapshot of the three flags combined in setupState.
     */
    static class State {
        private boolean isResumed;
        private boolean isCurrentItem;
        private boolean isScrolling;

        State(boolean isResumed, boolean isCurrentItem, boolean isScrolling) {
            this.isResumed = isResumed;
            this.isCurrentItem = isCurrentItem;
            this.isScrolling = isScrolling;
        }
    }

    /**
     * Playback state paired with the position that was current when it was emitted.
     */
    static class ItemState {
        enum State {
            STARTED, PAUSED, STOPPED
        }

        private State mState;
        private int mPosition;

        ItemState(State state, int position) {
            this.mState = state;
            this.mPosition = position;
        }

        State getState() {
            return mState;
        }

        public int getPosition() {
            return mPosition;
        }
    }
}
