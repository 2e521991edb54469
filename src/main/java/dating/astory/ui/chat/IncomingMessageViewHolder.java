/*
 * Renders a received text message and opens the sender's profile when their avatar is tapped.
 */
package dating.astory.ui.chat;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stfalcon.chatkit.messages.MessageHolders;

import dating.astory.R;
import dating.astory.ui.profile.ProfileActivity;

class IncomingMessageViewHolder extends MessageHolders.IncomingTextMessageViewHolder<ChatMessage> {
    @BindView(R.id.messageUserAvatar)
    View avatarView;

    private String mUserId;

    public IncomingMessageViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        // The listener is set once per holder but reads mUserId at tap time, so a reused holder
        // opens the profile of whoever was bound last.
        avatarView.setOnClickListener(v -> clickAvatar());
    }

    @Override
    public void onBind(ChatMessage message) {
        super.onBind(message);

        mUserId = message.getUser().getId();
    }

    private void clickAvatar() {
        // The id is null until the first bind, so a tap before then does nothing.
        if (mUserId != null) {
            ProfileActivity.show(itemView.getContext(), mUserId);
        }
    }
}
