/*
 * Shows the home feed in a RecyclerView inside a pull-to-refresh layout and serves as the FeedView
 * that a FeedPresenter drives. The presenter may be handed in before or after the view exists, so
 * setupPresenter runs from both setPresenter and onViewCreated and wires the presenter only once
 * both are present. Scroll-to-top requests are kept in a flag and carried out as soon as the view
 * exists, either at once or in onResume. A private scroll listener asks the presenter for the next
 * page near the end of the list, then stays off until setFeedLoading(false) turns it back on.
 */
package dating.astory.ui.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.app.App;
import dating.astory.ui.common.BaseFragment;
import dating.astory.ui.home.feed.FeedAdapter;
import dating.astory.ui.home.feed.FeedItemDecorator;
import dating.astory.ui.home.feed.FeedLinearLayoutManager;
import dating.astory.ui.home.feed.FeedPresenter;
import dating.astory.ui.home.feed.FeedView;
import dating.astory.ui.home.feed.HomeItem;
import dating.astory.ui.profile.settings.ProfileSettingsActivity;
import dating.astory.view.recycler.PagingHelper;
import dating.astory.view.recycler.VisibilityScrollListener;

import java.util.List;

public class HomeFragment extends BaseFragment implements FeedView {

    private HomeViewHolder mViewHolder;
    private FeedAdapter mFeedAdapter;
    /**
     * Kept as a field so that setFeedLoading can switch paging on and off.
     */
    private LoadMoreListener mLoadMoreListener = new LoadMoreListener();

    private FeedPresenter mFeedPresenter;

    /**
     * True from the end of onViewCreated until onDestroyView; guards every call that touches
     * mViewHolder.
     */
    private boolean mIsViewCreated;
    /**
     * A pending scroll request that survives until the view exists and the scroll has been
     * started.
     */
    private boolean mNeedScrollToTop;

    public void setPresenter(FeedPresenter feedPresenter){
        mFeedPresenter = feedPresenter;
        setupPresenter();
    }

    /**
     * Records the request and tries it now; if the view is not created yet, onResume retries it
     * later.
     */
    public void setNeedScrollToTop() {
        mNeedScrollToTop = true;
        scrollToTopIfNeeded();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mViewHolder = new HomeViewHolder(view);
        setupRefreshView();
        setupFeedView();

        // Set only after the adapter and views are ready, so presenter callbacks that follow
        // setView find mFeedAdapter and mViewHolder non-null.
        mIsViewCreated = true;
        setupPresenter();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Carries out a scroll request that arrived while the view did not exist.
        scrollToTopIfNeeded();
    }


    private void scrollToTopIfNeeded(){
        if (!mIsViewCreated) {
            return;
        }
        if (mNeedScrollToTop) {
            mViewHolder.feedView.smoothScrollToPosition(0);
            // Cleared after scrolling, so one request produces exactly one scroll.
            mNeedScrollToTop = false;
        }
    }

    private void setupRefreshView() {
        Resources res = getResources();
        int startOffset = res.getDimensionPixelSize(R.dimen.home_stories_height);
        int endOffset = res.getDimensionPixelSize(R.dimen.home_feed_refresh_end);

        // With scale true, the spinner grows in as it travels from startOffset to endOffset pixels
        // from the top.
        mViewHolder.refreshView.setProgressViewOffset(true, startOffset, endOffset);
        mViewHolder.refreshView.setColorSchemeResources(R.color.tabActive, R.color.tabDefault);
        // mFeedPresenter is read when the refresh fires, not when the listener is set.
        mViewHolder.refreshView.setOnRefreshListener(() -> mFeedPresenter.refresh());
    }

    private void setupFeedView() {
        getFragmentManager();

        //noinspection ConstantConditions
        mFeedAdapter = new FeedAdapter(getContext(), getChildFragmentManager(), this);
        mViewHolder.feedView.setAdapter(mFeedAdapter);
        mViewHolder.feedView.setLayoutManager(createFeedLayoutManager());
        mViewHolder.feedView.addItemDecoration(createFeedItemDecoration());
        mViewHolder.feedView.setHasFixedSize(true);
        mViewHolder.feedView.addOnScrollListener(mLoadMoreListener);
        // Keeps up to 4 off-screen item views ready for reuse without rebinding.
        mViewHolder.feedView.setItemViewCacheSize(4);
        mViewHolder.feedEmptyView.setVisibility(View.GONE);
        mViewHolder.feedPreferencesView.setOnClickListener(v -> {
            // The current user id is looked up at click time, not when the listener is created.
            String userId = App.getAppComponent().storage().getCurrentUser().getId();
            ProfileSettingsActivity.show(getActivity(), userId); });
        mViewHolder.feedLoading.setVisibility(View.GONE);

        VisibilityScrollListener visibilityScrollListener = new VisibilityScrollListener();
        visibilityScrollListener.applyTo(mViewHolder.feedView);
        PagingHelper pagingHelper = new PagingHelper();
        pagingHelper.attachToRecyclerView(mViewHolder.feedView);
    }

    private void setupPresenter() {
        // Both checks are needed, because setPresenter and onViewCreated can come in either order.
        if (mFeedPresenter != null && mIsViewCreated) {
            mFeedPresenter.setView(this);
            // Ties the presenter to this fragment's lifecycle events.
            getLifecycle().addObserver(mFeedPresenter);
        }
    }

    private LinearLayoutManager createFeedLayoutManager() {
        return new FeedLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    private RecyclerView.ItemDecoration createFeedItemDecoration() {
        return new FeedItemDecorator(getContext());
    }

    @Override
    public void setItems(List<HomeItem> items) {
        mFeedAdapter.setItems(items);
    }

    @Override
    public void setHistoryVisibility(boolean historyVisibility) {
    }

    @Override
    public void refreshFeed() {
    }

    @Override
    public void setFeedEmpty(boolean empty) {
        mViewHolder.feedEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFeedRefresh(boolean refreshing) {
        // Starting a refresh also queues a scroll back to the top of the feed.
        if (refreshing) {
            setNeedScrollToTop();
        }
        mViewHolder.refreshView.setRefreshing(refreshing);
    }

    @Override
    public void setFeedLoading(boolean loading) {
        mViewHolder.feedLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Paging is off while a page loads, which prevents duplicate next-page requests; it is
        // switched back on when loading ends.
        mLoadMoreListener.setEnabled(!loading);
    }

    @Override
    public void onDestroyView() {

        // Cleared first so that later scroll requests wait for the next onViewCreated, which also
        // wires the presenter again.
        mIsViewCreated = false;
        if (mFeedPresenter != null) {
            mFeedPresenter.destroy();
        }
        super.onDestroyView();
    }

    private class LoadMoreListener extends RecyclerView.OnScrollListener {

        private boolean mEnabled = true;

        public void setEnabled(boolean enabled) {
            mEnabled = enabled;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The check runs both while scrolling and when scrolling stops, so a short list that
            // ends near the bottom still triggers paging.
            if (mEnabled && newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkForUpdate(recyclerView);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mEnabled) {
                checkForUpdate(recyclerView);
            }
        }

        private void checkForUpdate(RecyclerView recyclerView) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            // The count includes the stories header and, when items exist, the footer.
            int count = recyclerView.getAdapter().getItemCount();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            // Example: with 10 feed items the count is 12, so a page is requested once the last
            // visible position is 10 or 11, meaning the last item or the footer.
            if (lastVisiblePosition > count - 3) {
                if (mFeedPresenter != null) {
                    mFeedPresenter.requestNextPage();
                }
                // After one request the listener stays off until setFeedLoading(false) re-enables
                // it.
                mEnabled = false;
            }
        }

    }

}
