/*
 * Renders a sent text message, with a delivery status line under the latest one.
 */
package dating.astory.ui.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stfalcon.chatkit.messages.MessageHolders;

import dating.astory.R;

class OutcomingMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<ChatMessage> {
    @BindView(R.id.messageStatus)
    TextView statusView;

    public OutcomingMessageViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(ChatMessage message) {
        super.onBind(message);

        // Only the last message shows a status. Hiding it explicitly in the other branch matters
        // because holders are reused for other messages.
        if (message.getIsLastMessage()) {
            statusView.setVisibility(View.VISIBLE);
            // Both flags must be true for the seen text. A last message the other side has read,
            // but with showSeen false, still shows the sent string.
            statusView.setText(message.isOtherReadStatus() && message.getShowSeen()
                    ? R.string.chat_message_status_seen
                    : R.string.chat_message_status_sent);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }
}
