/*
 * Shows a received message that refers to a post. A ChatPostViewImpl over the item view and a
 * ChatPostPresenter are wired to each other once. Each bind then passes the message's post id to
 * the presenter.
 */
package dating.astory.ui.chat;

import android.view.View;

public class IncomingPostViewHolder extends IncomingMessageViewHolder {
    private ChatPostPresenter mPresenter;

    public IncomingPostViewHolder(View itemView) {
        super(itemView);

        ChatPostViewImpl chatPostView = new ChatPostViewImpl(itemView);

        mPresenter = new ChatPostPresenter(chatPostView);

        chatPostView.setPresenter(mPresenter);
    }

    @Override
    public void onBind(ChatMessage message) {
        super.onBind(message);

        mPresenter.setPostId(message.getPostId());
    }
}
