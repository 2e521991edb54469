/*
 * Feeds a RecyclerView with story rows and, when the flag is on, one extra row placed first, which
 * shifts every story down by one position. Row count, view type and story lookup all read
 * mIsNeedShowBuyPlace, and each setter triggers a full refresh. Each buy-place holder gets its own
 * presenter, registered with the adapter's lifecycle owner so that it receives create and destroy
 * events.
 */
package dating.astory.ui.home.story;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.model.post.ViewerStory;
import dating.astory.util.log.LogManager;

import java.util.Collections;
import java.util.List;

/**
 * Lists stories with an optional buy-place row at position 0. View type ITEM is a story and type
 * BUY_PLACE is the buy place.
 */
public class StoriesAdapter extends RecyclerView.Adapter<StoryViewHolder> {
    private static final LogManager log = new LogManager("StoriesAdapter");

    private LayoutInflater mInflater;
    private List<ViewerStory> mItems;
    private boolean mIsNeedShowBuyPlace;
    private LifecycleOwner mLifecycleOwner;

    StoriesAdapter(@NonNull Context context, LifecycleOwner lifecycleOwner) {
        mInflater = LayoutInflater.from(context);
        // Starting with an empty list lets getItemCount and getItemViewType work before the first
        // setStories.
        mItems = Collections.emptyList();
        mLifecycleOwner = lifecycleOwner;
    }

    public void setStories(@NonNull List<ViewerStory> items) {
        // The list is kept by reference, so later changes to it appear only after another notify
        // call.
        mItems = items;
        notifyDataSetChanged();
    }

    void setNeedShowBuyPlace(boolean needShowBuyPlace) {
        mIsNeedShowBuyPlace = needShowBuyPlace;
        notifyDataSetChanged();
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case StoryViewType.ITEM: {
                View view = mInflater.inflate(R.layout.story_item_view, parent, false);
                return new StoryItemViewHolder(view);
            }
            case StoryViewType.BUY_PLACE: {
                View view = mInflater.inflate(R.layout.story_buy_place, parent, false);
                BuyPlaceViewHolder holder = new BuyPlaceViewHolder(view);
                BuyPlacePresenter presenter = new BuyPlacePresenter(holder);
                // Adding an observer to a lifecycle that is already created replays ON_CREATE, so
                // the new presenter subscribes to purchase items immediately.
                mLifecycleOwner.getLifecycle().addObserver(presenter);
                holder.setPresenter(presenter);
                return holder;
            }
            default:
                throw new UnsupportedOperationException("Unsupported view type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(StoryViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case StoryViewType.ITEM:
                StoryItemViewHolder itemViewHolder = (StoryItemViewHolder) holder;
                // The story index is resolved through getItem, which applies the buy-place offset.
                itemViewHolder.getPresenter().bind(getItem(position));
                break;
            case StoryViewType.BUY_PLACE:
                // The buy-place row needs no binding: its price arrives through its presenter's
                // subscription.
                break;
            default:
                throw new UnsupportedOperationException("Unsupported view type: " + type);
        }
    }

    @Override
    public int getItemCount() {
        int size = mItems.size();
        return size + (mIsNeedShowBuyPlace ? 1 : 0);
    }

    private ViewerStory getItem(int position) {
        // With the buy-place row shown, position 3 maps to story index 2. Position 0 is never
        // passed here in that case, because it has the BUY_PLACE type.
        return mItems.get(mIsNeedShowBuyPlace ? position - 1 : position);
    }

    @Override
    public int getItemViewType(int position) {
        // The buy-place type is returned only for position 0 while the flag is on; every other
        // position is a story.
        return (position == 0 && mIsNeedShowBuyPlace) ? StoryViewType.BUY_PLACE : StoryViewType.ITEM;
    }
}
