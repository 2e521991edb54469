/*
 * Shows the onboarding pages in a ViewPager under a ViewerIndicator and passes input to
 * OnboardingViewerPresenter, which drives this view back through OnboardingViewerView.
 * onViewCreated builds the views and a new OnboardingItem, then setupPresenter binds view and item
 * to the presenter and the adapter; the lifecycle callbacks forward resume, pause and destroy. A
 * finger held on the page pauses the indicator, a tap in the left fifth steps back and any other
 * tap steps forward. The indicator's end, or the presenter's close, runs the host activity's back
 * handling.
 */
package dating.astory.ui.auth.onboarding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.util.log.LogManager;
import dating.astory.view.ViewerIndicator;
import dating.astory.view.drawable.HyperbolaGradientDrawable;

import io.reactivex.disposables.CompositeDisposable;

public class OnboardingViewerFragment extends Fragment implements OnboardingViewerView,
        ViewerIndicator.OnNextSectionCallback,
        ViewerIndicator.OnSectionsEndCallback {
    private static final LogManager log = new LogManager(OnboardingViewerFragment.class.getSimpleName());

    private OnboardingViewerPresenter mPresenter;
    private ViewPager mPostPager;
    private SectionViewerAdapter mAdapter;
    private ViewerIndicator mViewerIndicator;
    private GestureDetector mGestureDetector;
    private View mView;

    private OnboardingItem mItem;

    private CompositeDisposable mSubscriptions = new CompositeDisposable();
    /**
     * True between onResume and onPause, so a presenter installed in that time is resumed at once.
     */
    private boolean mIsResumed;

    public static OnboardingViewerFragment create() {
        return new OnboardingViewerFragment();
    }

    /**
     * Destroys any presenter being replaced so its subscriptions and child presenters stop.
     */
    public void setPresenter(OnboardingViewerPresenter presenter) {
        if (mPresenter != null) {
            mPresenter.destroy();
        }

        mPresenter = presenter;
        setupPresenter();
    }

    @Override
    @Nullable public View onCreateView(LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.viewer_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mView = view;
        mPostPager = (ViewPager) view.findViewById(R.id.posts);
        mAdapter = new SectionViewerAdapter(getChildFragmentManager());
        mPostPager.setAdapter(mAdapter);
        mViewerIndicator = (ViewerIndicator) view.findViewById(R.id.indicator);
        view.findViewById(R.id.topGradient)
            .setBackground(new HyperbolaGradientDrawable());

        View reactionsView = view.findViewById(R.id.reactions);
        // The layout may lack a reactions view; it is hidden only when found.
        if (reactionsView != null) {
            reactionsView.setVisibility(View.GONE);
        }

        mViewerIndicator.setOnNextSectionCallback(this);
        mViewerIndicator.setOnSectionsEndCallback(this);

        mGestureDetector = new GestureDetector(view.getContext(), new OnboardingViewerFragment.GestureListener());
        // Every touch on the page goes through onTouch, which pauses or restarts the indicator
        // before passing the event to the gesture detector.
        view.findViewById(R.id.page).setOnTouchListener((v, event) -> onTouch(event));

        // Each view creation gets a new item at position 0, so the story restarts from its first
        // page.
        mItem = new OnboardingItem();

        setupPresenter();

        log.d("onViewCreated with %s", mItem);
    }

    /**
     * Needs mAdapter and mItem from onViewCreated. Creates the default presenter from the app
     * component's onboarding manager when none was set, and calls setView before setItem because
     * setItem calls back into this view.
     */
    private void setupPresenter() {
        if (mPresenter == null) {
            mPresenter = new OnboardingViewerPresenter(App.getAppComponent().getOnboardingManager());
        }
        mPresenter.setView(this);
        mPresenter.setItem(mItem);

        mAdapter.setParentPresenter(mPresenter);

        if (mIsResumed) {
            mPresenter.resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mIsResumed = true;

        if (mPresenter != null) {
            mPresenter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        mIsResumed = false;

        if (mPresenter != null) {
            mPresenter.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.destroy();
        }

        mSubscriptions.clear();
    }

    @Override
    public void setItem(OnboardingItem item) {
        // Pages reach the adapter first so the pager has items before it jumps, without smooth
        // scrolling, to the item's position.
        mAdapter.setPages(item.getPages());

        mPostPager.setCurrentItem(item.getCurrentPosition(), false);
        mViewerIndicator.setSectionNumber(item.getPages().size());
    }

    @Override
    public void setCurrentSection(int currentSection) {
        mViewerIndicator.setCurrentSection(currentSection);
        // The indicator and the pager are both moved so they show the same section.
        mPostPager.setCurrentItem(currentSection, false);
    }

    @Override
    public void onNextSection(int currentSection) {
        mPresenter.setCurrentSection(currentSection);
    }

    @Override
    public void onSectionsEnd() {
        mPresenter.handleSectionsEnd();
    }

    @Override
    public void startIndicator() {
        // A section paused by a touch resumes from where it stopped; otherwise the indicator is
        // started.
        if (mViewerIndicator.isPaused()) {
            mViewerIndicator.resume();
        } else {
            mViewerIndicator.start();
        }
    }

    @Override
    public void pauseIndicator() {
        mViewerIndicator.pause();
    }

    @Override
    public void stopIndicator() {
        mViewerIndicator.stop();
    }

    @Override
    public void setSectionPeriod(long contentDuration) {
        mViewerIndicator.setSectionPeriod(contentDuration);
    }

    @Override
    public void close() {
        // Goes through the activity's back handling, which runs its animated close.
        getActivity().onBackPressed();
    }

    private boolean onTouch(MotionEvent event) {
        // Any finger going down pauses playback and lifting or cancelling restarts it, so holding
        // the page freezes the current section.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                pauseIndicator();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                startIndicator();
                break;
        }

        // The listener's onDown returns true, so the detector claims the gesture and the page
        // keeps getting its later events, which onSingleTapUp needs.
        return mGestureDetector.onTouchEvent(event);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override public boolean onSingleTapUp(MotionEvent e) {
            // Integer division: on a view 1080 px wide the back zone is x below 216, and every
            // other tap goes forward.
            if (e.getX() < (mView.getWidth() / 5)) {
                mPresenter.prevPost();
            } else {
                mPresenter.nextPost();
            }

            return true;
        }
    }
}
