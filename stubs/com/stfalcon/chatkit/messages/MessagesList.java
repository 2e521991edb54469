// Stand-in for the chatkit library (com.stfalcon.chatkit), which no registry serves. Written from
// the app's callers (ui/chat/ChatActivity, ChatViewHolder), with only the members they use.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.stfalcon.chatkit.commons.models.IMessage;

/**
 * RecyclerView that shows a MessagesListAdapter: newest message at the bottom, older ones above,
 * and older messages asked for (OnLoadMoreListener) when scrolled close to the oldest one.
 */
public class MessagesList extends RecyclerView {

    /** Items left beyond the last visible one when older messages are asked for. */
    private static final int LOAD_MORE_THRESHOLD = 5;

    private final MessagesListStyle style = new MessagesListStyle();
    private OnScrollListener loadMoreScrollListener;

    public MessagesList(Context context) {
        super(context);
    }

    public MessagesList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessagesList(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public <MESSAGE extends IMessage> void setAdapter(MessagesListAdapter<MESSAGE> adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        adapter.setStyle(style);
        if (loadMoreScrollListener != null) {
            removeOnScrollListener(loadMoreScrollListener);
        }
        loadMoreScrollListener = new LoadMoreScrollListener(layoutManager, adapter);
        addOnScrollListener(loadMoreScrollListener);
        super.setAdapter(adapter);
    }

    /**
     * Tells the adapter when the last visible item comes within the threshold of the end (the
     * oldest message); the adapter asks its listener once per added page.
     */
    private static final class LoadMoreScrollListener extends OnScrollListener {
        private final LinearLayoutManager layoutManager;
        private final MessagesListAdapter<?> adapter;

        LoadMoreScrollListener(LinearLayoutManager layoutManager, MessagesListAdapter<?> adapter) {
            this.layoutManager = layoutManager;
            this.adapter = adapter;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int total = layoutManager.getItemCount();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            if (total > 0 && lastVisible + LOAD_MORE_THRESHOLD >= total) {
                adapter.onLoadMore(total);
            }
        }
    }
}
