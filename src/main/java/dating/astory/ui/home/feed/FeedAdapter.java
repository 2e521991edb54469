/*
 * Lays out the feed as a stories header at position 0, the HomeItems at positions 1 to n, and a
 * footer at position n+1; with no items, only the header is shown. getItemViewType derives each
 * row's type from its position and from the item's own getViewType, and onCreateViewHolder maps
 * each type to a holder class. onBindViewHolder feeds data only to the regular item holders and
 * the footer holders. The other holders receive the lifecycle owner when they are created.
 */
package dating.astory.ui.home.feed;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.model.post.FeedItem;
import dating.astory.ui.home.invite.InviteViewHolder;
import dating.astory.ui.home.question.QuestionViewHolder;
import dating.astory.ui.home.story.StoriesViewHolder;

import java.util.Collections;
import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are also compared with HomeItem.getViewType, so an item chooses the invite or
     * question layout by returning 3 or 4.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_FOOTER = 1;
    public static final int VIEW_TYPE_STORIES = 2;
    public static final int VIEW_TYPE_INVITE = 3;
    public static final int VIEW_TYPE_QUESTION = 4;

    private FragmentManager mNestedFragmentManager;

    @NonNull
    private LayoutInflater mInflater;
    @NonNull
    private List<HomeItem> mItems = Collections.emptyList();
    /**
     * Passed to the footer each time it is bound.
     */
    private boolean mHistoryVisibility;
    private LifecycleOwner mLifecycleOwner;

    public FeedAdapter(@NonNull Context context, FragmentManager nestedFragmentManager, LifecycleOwner lifecycleOwner) {
        mInflater = LayoutInflater.from(context);
        mNestedFragmentManager = nestedFragmentManager;
        mLifecycleOwner = lifecycleOwner;
    }

    public void setItems(@NonNull List<HomeItem> items) {
        // Keeps the caller's list reference, and all rows are rebound afterwards.
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case VIEW_TYPE_FOOTER:
                holder = new FeedFooterViewHolder(mInflater.inflate(R.layout.feed_footer_view, parent, false));
                break;
            case VIEW_TYPE_STORIES:
                holder = new StoriesViewHolder(mInflater.inflate(R.layout.section_stories, parent, false), mLifecycleOwner );
                break;
            case VIEW_TYPE_INVITE:
                holder = new InviteViewHolder(mInflater.inflate(R.layout.feed_item_invite, parent, false), mLifecycleOwner );
                break;
            case VIEW_TYPE_QUESTION:
                holder = new QuestionViewHolder (mInflater.inflate(R.layout.feed_item_featured_question, parent, false), mLifecycleOwner);
                break;
            // Covers VIEW_TYPE_ITEM and any other value not listed above.
            default:
                holder = new FeedItemViewHolder(mInflater.inflate(R.layout.feed_item_view, parent, false), mNestedFragmentManager );
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only item rows need the position shift to reach their HomeItem; header and footer rows
        // have no item.
        if (holder instanceof FeedItemViewHolder) {
            ((FeedItemViewHolder) holder).getPresenter().bind((FeedItem) mItems.get(getItemPosition(position)));
        } else if (holder instanceof FeedFooterViewHolder) {
            ((FeedFooterViewHolder) holder).getPresenter().bind(mHistoryVisibility);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 items: the count is 5, so position 0 is the stories header, positions 1
        // to 3 show items 0 to 2, and position 4 is the footer.
        if (position == 0) {
            return VIEW_TYPE_STORIES;
        } else if (position == mItems.size() + 1) {
            return VIEW_TYPE_FOOTER;
        } else if (mItems.get(getItemPosition(position)).getViewType() == VIEW_TYPE_INVITE){
            return VIEW_TYPE_INVITE;
        } else if (mItems.get(getItemPosition(position)).getViewType() == VIEW_TYPE_QUESTION){
            return VIEW_TYPE_QUESTION;
        }
        return VIEW_TYPE_ITEM;
    }

    public void setHistoryVisibility(boolean historyVisibility) {
        mHistoryVisibility = historyVisibility;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The header is always counted, but the footer is added only when items exist; 0 items
        // give 1 row and 3 items give 5 rows.
        return mItems.size() == 0 ? 1 : 2 + mItems.size();
    }

    private int getItemPosition(int viewPosition) {
        // Subtracts one to skip the stories header at position 0.
        return viewPosition - 1;
    }

}
