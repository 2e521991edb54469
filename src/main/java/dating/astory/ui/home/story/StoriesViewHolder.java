/*
 * Shows a horizontally scrolling row of stories inside one RecyclerView cell and serves as the
 * view for a StoriesPresenter. The constructor creates the presenter, registers it as an observer
 * of the given lifecycle, and sets up the inner list with a horizontal layout manager, spacing
 * decoration, scroll listener and background drawable. The presenter supplies an adapter through
 * setStoriesAdapter and reports changes through updateStories. When the row nears its end, the
 * scroll listener asks the presenter for the next page, then stays off until one of those two
 * calls turns it back on.
 */
package dating.astory.ui.home.story;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.view.drawable.StoriesBackgroundDrawable;

public class StoriesViewHolder extends RecyclerView.ViewHolder implements StoriesView {
    @BindView(R.id.stories)
    RecyclerView storiesView;
    @BindView(R.id.storiesEmpty)
    TextView storiesEmptyView;

    private StoriesAdapter mAdapter;
    private boolean mAttached = false;
    private StoriesBackgroundDrawable mStoriesBackgroundDrawable;
    private StoriesPresenter mPresenter;
    /**
     * Created when the field is initialized, so it already exists when the constructor adds it as
     * a scroll listener and when setStoriesAdapter or updateStories call setEnabled on it.
     */
    private LoadMoreStoriesListener mLoadMoreStoriesListener = new LoadMoreStoriesListener();

    public StoriesViewHolder(View itemView, LifecycleOwner lifecycleOwner) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!mAttached) {
                    mAttached = true;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mAttached) {
                    mAttached = false;
                }
            }
        });
        // The presenter gets this holder as its view and, as a lifecycle observer, follows the
        // owner's lifecycle events from here on.
        mPresenter = new StoriesPresenter(this);
        lifecycleOwner.getLifecycle().addObserver(mPresenter);

        storiesView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        storiesView.addItemDecoration(new StoryItemDecoration(getContext()));
        storiesView.setHasFixedSize(true);
        storiesView.addOnScrollListener(mLoadMoreStoriesListener);
        mStoriesBackgroundDrawable = new StoriesBackgroundDrawable(itemView.getContext());
        storiesView.setBackground(mStoriesBackgroundDrawable);
    }

    @NonNull
    public StoriesPresenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    @Override
    public Context getContext() {
        return itemView.getContext();
    }

    @Override
    public void setStoriesAdapter(@NonNull StoriesAdapter adapter) {
        mAdapter = adapter;
        storiesView.setAdapter(adapter);
        // Attaching an adapter turns paging back on in case an earlier request had turned it off.
        mLoadMoreStoriesListener.setEnabled(true);
    }

    @Override
    public void updateStories() {
        // Only entries of type ITEM count, so a list holding nothing but BUY_PLACE entries still
        // shows the empty text. For types [BUY_PLACE, ITEM], the loop stops at index 1 and the
        // empty view is hidden.
        boolean hasAnyItem = false;
        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            if (mAdapter.getItemViewType(i) == StoryViewType.ITEM) {
                hasAnyItem = true;
                break;
            }
        }

        storiesEmptyView.setVisibility(hasAnyItem ? View.GONE : View.VISIBLE);
        mLoadMoreStoriesListener.setEnabled(true);
        // The background drawable gets the full item count, including entries that are not ITEM,
        // and is then invalidated so the list redraws it for that count.
        mStoriesBackgroundDrawable.setItemsCount(mAdapter.getItemCount());
        storiesView.invalidateDrawable(mStoriesBackgroundDrawable);
    }

    @Override
    public void scrollToUnread(int position) {
        storiesView.smoothScrollToPosition(position);
    }

    private class LoadMoreStoriesListener extends RecyclerView.OnScrollListener {
        private boolean mEnabled = true;

        public void setEnabled(boolean enabled) {
            mEnabled = enabled;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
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

        /**
         * The next page is requested once the last visible position is within the final two
         * positions. With 10 items, count - 3 is 7, so position 8 or 9 triggers a request and 7
         * does not. With 0 items the threshold is -3, so even NO_POSITION (-1) triggers one. The
         * cast relies on the LinearLayoutManager set in the constructor.
         */
        private void checkForUpdate(RecyclerView recyclerView) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int count = recyclerView.getAdapter().getItemCount();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            if (lastVisiblePosition > count - 3) {
                mPresenter.requestNextPage();
                // Only one request per page; setStoriesAdapter or updateStories turns paging back on.
                mEnabled = false;
            }
        }
    }
}
