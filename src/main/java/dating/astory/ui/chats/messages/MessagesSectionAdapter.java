/*
 * Adapter for the chat rows in the messages section. setMessages replaces the list and redraws
 * every row. Each bound row hands its item to the view holder's presenter, which fills in the
 * views.
 */
package dating.astory.ui.chats.messages;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dating.astory.R;
import dating.astory.model.chat.ChatsListItem;

import java.util.Collections;
import java.util.List;

class MessagesSectionAdapter extends RecyclerView.Adapter<MessageItemViewHolder> {

    private LayoutInflater mInflater;
    private List<ChatsListItem> mItems;

    // region Lifecycle

    public MessagesSectionAdapter(@NonNull Context context) {
        mInflater = LayoutInflater.from(context);
        // Starts empty, so the list shows no rows and never reads null before setMessages is
        // called.
        mItems = Collections.emptyList();
    }

    // Lifecycle

    // region Public

    public void setMessages(List<ChatsListItem> items) {
        // Stores the given list without copying it, so later changes to that list show up here.
        mItems = items;

        // Notifies a full change, so every visible row is bound again.
        notifyDataSetChanged();
    }

    // Public

    // region RecyclerView.Adapter

    @Override
    public MessageItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is ignored.
        View itemView = mInflater.inflate(R.layout.chats_message_view, parent, false);

        return new MessageItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MessageItemViewHolder holder, int position) {
        holder.getPresenter().bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    // RecyclerView.Adapter

    // endregion

}
