/*
 * Shows a system notice in the message list. Its text is parsed as HTML, so markup in it is
 * rendered rather than shown as tags.
 */
package dating.astory.ui.chat;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.stfalcon.chatkit.messages.MessageHolders;

import dating.astory.R;

public class SystemMessageViewHolder extends MessageHolders.BaseIncomingMessageViewHolder<ChatMessage> {

    protected TextView textView;

    public SystemMessageViewHolder(View itemView) {
        super(itemView);

        // The layout must contain a messageText TextView; otherwise the cast here or the later
        // setText fails.
        textView = (TextView) itemView.findViewById(R.id.messageText);
    }

    @Override
    public void onBind(ChatMessage message) {
        super.onBind(message);

        textView.setText(Html.fromHtml(message.getText()));
    }
}
