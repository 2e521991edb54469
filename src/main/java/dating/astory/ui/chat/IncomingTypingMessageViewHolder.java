package dating.astory.ui.chat;

import android.view.View;

import com.stfalcon.chatkit.messages.MessageHolders;

/**
 * The "typing" bubble of the other user. The layout holds a TypingView, which animates itself
 * while attached, so binding only shows the author's avatar.
 */
public class IncomingTypingMessageViewHolder extends MessageHolders.BaseIncomingMessageViewHolder<ChatMessage> {

    public IncomingTypingMessageViewHolder(View itemView) {
        super(itemView);
    }
}
