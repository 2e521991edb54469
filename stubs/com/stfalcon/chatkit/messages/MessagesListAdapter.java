// Stand-in for the chatkit library (com.stfalcon.chatkit), which no registry serves. Written from
// the app's callers (ui/chat/ChatPresenter, ChatActivity, ChatView), with only the members they use.
package com.stfalcon.chatkit.messages;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Adapter of a MessagesList. Position 0 is the newest message (the list is laid out from the
 * bottom); older messages follow. After the oldest message of each day comes that day's date
 * header, so it shows above the day's messages. Messages whose user id equals the sender id are
 * outgoing, all others incoming.
 */
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder> {

    /** Id shared by every "typing" message, the ones removeTyping takes out. */
    private static final String TYPING_MESSAGE_ID = "typing";

    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    private final List<Object> items = new ArrayList<>();
    private MessagesListStyle style = new MessagesListStyle();
    private OnLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    /** Times older messages were asked for since the list was last emptied. */
    private int loadMorePage;
    /** Older messages were asked for and none were added since. */
    private boolean loadingMore;

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Adds a message as the newest one; with scroll the list then shows it.
     */
    public void addToStart(MESSAGE message, boolean scroll) {
        boolean sameDayAsNewest = !items.isEmpty() && items.get(0) instanceof IMessage
                && DateFormatter.isSameDay(((IMessage) items.get(0)).getCreatedAt(), message.getCreatedAt());
        if (!sameDayAsNewest) {
            items.add(0, message.getCreatedAt());
        }
        items.add(0, message);
        notifyItemRangeInserted(0, sameDayAsNewest ? 1 : 2);
        if (scroll && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Adds older messages after the ones shown. The list goes from newer to older; with reverse it
     * goes from older to newer and is turned around first.
     */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        if (messages.isEmpty()) {
            return;
        }
        loadingMore = false;
        List<MESSAGE> toAdd = new ArrayList<>(messages);
        if (reverse) {
            Collections.reverse(toAdd);
        }

        // The header of the oldest shown day moves below the added messages of that day.
        int last = items.size() - 1;
        if (last >= 0 && items.get(last) instanceof Date
                && DateFormatter.isSameDay((Date) items.get(last), toAdd.get(0).getCreatedAt())) {
            items.remove(last);
            notifyItemRemoved(last);
        }

        int start = items.size();
        for (int i = 0; i < toAdd.size(); i++) {
            MESSAGE message = toAdd.get(i);
            items.add(message);
            boolean lastOfDay = i == toAdd.size() - 1
                    || !DateFormatter.isSameDay(message.getCreatedAt(), toAdd.get(i + 1).getCreatedAt());
            if (lastOfDay) {
                items.add(message.getCreatedAt());
            }
        }
        notifyItemRangeInserted(start, items.size() - start);
    }

    /**
     * Replaces the shown message that has the same id and rebinds it.
     */
    public void update(MESSAGE message) {
        int position = getMessagePosition(message.getId());
        if (position >= 0) {
            items.set(position, message);
            notifyItemChanged(position);
        }
    }

    /**
     * Removes every "typing" message (id "typing") from the list.
     */
    public void removeTyping() {
        int position;
        while ((position = getMessagePosition(TYPING_MESSAGE_ID)) >= 0) {
            removeAt(position);
        }
    }

    /**
     * Empties the list; the caller notifies the change.
     */
    public void clear() {
        items.clear();
        loadMorePage = 0;
        loadingMore = false;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Date) {
            return MessageHolders.VIEW_TYPE_DATE_HEADER;
        }
        IMessage message = (IMessage) item;
        return holders.getViewType(message, isOutcoming(message));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holders.createViewHolder(parent, viewType, style, imageLoader);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.onBind(items.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    void setStyle(MessagesListStyle style) {
        this.style = style;
    }

    /**
     * Called by the MessagesList when it shows items close to the oldest message. The listener is
     * asked once, and again only after older messages were added (addToEnd) or the list emptied.
     */
    void onLoadMore(int totalItemsCount) {
        if (loadingMore || loadMoreListener == null) {
            return;
        }
        loadingMore = true;
        loadMorePage++;
        loadMoreListener.onLoadMore(loadMorePage, totalItemsCount);
    }

    private boolean isOutcoming(IMessage message) {
        return message.getUser() != null && senderId != null && senderId.equals(message.getUser().getId());
    }

    private int getMessagePosition(String id) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof IMessage && id != null && id.equals(((IMessage) item).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the message at the position, and its date header when no other message of that day
     * is left.
     */
    private void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        if (position < items.size() && items.get(position) instanceof Date) {
            Date header = (Date) items.get(position);
            boolean dayHasMessages = position > 0 && items.get(position - 1) instanceof IMessage
                    && DateFormatter.isSameDay(((IMessage) items.get(position - 1)).getCreatedAt(), header);
            if (!dayHasMessages) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Asked for older messages when the list nears its end.
     */
    public interface OnLoadMoreListener {

        /**
         * @param page            how many times older messages were asked for, this time included
         * @param totalItemsCount number of items (messages and date headers) in the list
         */
        void onLoadMore(int page, int totalItemsCount);
    }
}
