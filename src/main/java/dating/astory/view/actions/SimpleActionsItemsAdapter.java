/*
 * Feeds the dialog's item list to a RecyclerView. It inflates one row layout for each holder and
 * passes each bind on to that holder's presenter, along with the single listener shared by all
 * rows.
 */
package dating.astory.view.actions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;

import java.util.List;

class SimpleActionsItemsAdapter extends RecyclerView.Adapter<SimpleActionsItemViewHolder> {
    private LayoutInflater mInflater;
    private List<SimpleActionsItem> mItems;
    private OnItemClickListener mListener;

    public SimpleActionsItemsAdapter(Context context, List<SimpleActionsItem> items, OnItemClickListener listener) {
        mInflater = LayoutInflater.from(context);
        // The list is kept by reference, and getItemCount reads its size on each call.
        mItems = items;
        mListener = listener;
    }

    @Override
    public SimpleActionsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still provides the layout params.
        View itemView = mInflater.inflate(R.layout.simple_actions_item_view, parent, false);
        return new SimpleActionsItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SimpleActionsItemViewHolder holder, int position) {
        holder.getPresenter().bind(mItems.get(position), mListener);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int id, String text);
    }
}
