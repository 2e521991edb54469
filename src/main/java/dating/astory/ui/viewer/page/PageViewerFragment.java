/*
 * Displays one story page: a ViewPager of per-post section fragments with a progress indicator
 * above it, all driven by a PageViewerPresenter. The presenter can arrive before or after the view
 * exists, so setupPresenter binds it only once both are present and replays resume if the fragment
 * is already resumed. The presenter pushes content back through the PageViewerView methods, while
 * indicator callbacks and taps flow back into the presenter as section changes. Holding a finger
 * on the page freezes the indicator. A tap on the left fifth of the page goes to the previous post
 * and a tap anywhere else goes to the next.
 */
package dating.astory.ui.viewer.page;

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
import dating.astory.model.post.ViewerStory;
import dating.astory.ui.reactions.ReactionsLayout;
import dating.astory.util.log.LogManager;
import dating.astory.view.ViewerIndicator;
import dating.astory.view.drawable.HyperbolaGradientDrawable;

import io.reactivex.disposables.CompositeDisposable;

public class PageViewerFragment extends Fragment implements PageViewerView,
        ViewerIndicator.OnNextSectionCallback,
        ViewerIndicator.OnSectionsEndCallback {

    private static final LogManager log = new LogManager("ViewerPageFragment");

    private static final String ARG_STORY_ITEM = "arg_story_item";

    private CompositeDisposable mSubscriptions = new CompositeDisposable();

    private PageViewerPresenter mPresenter;
    private ViewerIndicator mViewerIndicator;
    private ViewPager mPostPager;
    private View mView;
    private SectionViewerAdapter mAdapter;
    private ViewerStory mItem;
    private GestureDetector mGestureDetector;
    private boolean mIsViewCreated;
    private boolean mIsResumed;
    private ReactionsLayout mReactionsLayout;

    /**
     * The story is stored as a Serializable argument so it survives fragment recreation, and
     * onViewCreated reads it back from there. The fragment must be built through this factory,
     * otherwise getArguments() returns null when the view is created.
     */
    public static PageViewerFragment create(ViewerStory item) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_STORY_ITEM, item);

        PageViewerFragment fragment = new PageViewerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A different presenter replaces the old one only after the old one is destroyed, while
     * passing the same instance again just rebinds it. Calling this before onViewCreated is
     * allowed, because setupPresenter does nothing until the view exists.
     */
    public void setPresenter(PageViewerPresenter presenter) {
        if (mPresenter != null && mPresenter != presenter) {
            mPresenter.destroy();
        }
        mPresenter = presenter;
        setupPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.viewer_page, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mView = view;
        mPostPager = (ViewPager) view.findViewById(R.id.posts);
        // The child fragment manager makes the section fragments belong to this page rather than
        // to the activity.
        mAdapter = new SectionViewerAdapter(getChildFragmentManager());
        mPostPager.setAdapter(mAdapter);
        mViewerIndicator = (ViewerIndicator) view.findViewById(R.id.indicator);
        view.findViewById(R.id.topGradient).setBackground(new HyperbolaGradientDrawable());

        mViewerIndicator.setOnNextSectionCallback(this);
        mViewerIndicator.setOnSectionsEndCallback(this);

        mGestureDetector = new GestureDetector(view.getContext(), new GestureListener());
        // Every touch on the page container goes through onTouch, which both pauses or restarts
        // the indicator and feeds the gesture detector.
        view.findViewById(R.id.page).setOnTouchListener((v, event) -> onTouch(event));

        mReactionsLayout = (ReactionsLayout) view.findViewById(R.id.reactions);

        mItem = (ViewerStory) getArguments().getSerializable(ARG_STORY_ITEM);

        // The flag is set only after mItem, mAdapter and the views exist, because setupPresenter
        // dereferences all of them.
        mIsViewCreated = true;
        setupPresenter();

        log.d("onViewCreated with %s", mItem);
    }

    /**
     * The binding order matters. setItem calls back into this view's setItem and builds the child
     * presenters, and only after that can the adapter ask the presenter for getChild(position).
     * Resume is replayed here because onResume may already have run before the presenter was
     * attached.
     */
    private void setupPresenter() {
        if (mPresenter != null && mIsViewCreated) {
            mPresenter.setView(this);
            mPresenter.setItem(mItem);
            mAdapter.setParentPresenter(mPresenter);
            if (mIsResumed) {
                mPresenter.resume();
            }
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag makes a later setPresenter wait for the next onViewCreated instead of
        // touching views that no longer exist.
        mIsViewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is destroyed with the fragment itself, not with its view, so it outlives
        // view recreation.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mSubscriptions.clear();
    }

    @Override
    public void setItem(ViewerStory item) {
        // The adapter count is set before the pager position and the indicator's section count so
        // that the requested page exists.
        mAdapter.setPosts(item.getPosts());
        mPostPager.setCurrentItem(item.getCurrentPosition(), false);
        mViewerIndicator.setSectionNumber(item.getPosts().size());
    }

    @Override
    public void setCurrentSection(int currentSection) {
        // NOTE: it works only for postPager and indicator
        // child presenter and fragment manage by SectionViewerAdapter

        mViewerIndicator.setCurrentSection(currentSection);
        mPostPager.setCurrentItem(currentSection, false);
    }

    /**
     * The indicator's section index is forwarded to the presenter, which moves the pager, the
     * indicator and the child presenters together.
     */
    @Override
    public void onNextSection(int currentSection) {
        mPresenter.setCurrentSection(currentSection);
    }

    @Override
    public void onSectionsEnd() {
        mPresenter.handleSectionsEnd();
    }

    /**
     * A paused indicator is resumed, keeping the elapsed progress of the current section instead
     * of restarting it.
     */
    @Override
    public void startIndicator() {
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

    /**
     * A down event pauses the indicator, and up or cancel restarts it. The detector's result is
     * returned so the touch listener keeps receiving the rest of the gesture.
     */
    private boolean onTouch(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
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
        return mGestureDetector.onTouchEvent(event);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true here reports the down event as consumed, so the detector keeps getting
         * the gesture and onSingleTapUp can fire.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The boundary uses integer division by 5. For a view 1080 px wide it lies at 216, so
            // a tap at x=100 goes back and a tap at x=500 goes forward.
            if (e.getX() < (mView.getWidth() / 5)) {
                mPresenter.prevPost();
            } else {
                mPresenter.nextPost();
            }
            return true;
        }

    }

}
