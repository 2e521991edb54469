/*
 * Holds the chat screen's widgets, looked up by ButterKnife from an activity's layout. Other code
 * reaches the message list, input box, unlock panel, introduction area, tutorial overlay, progress
 * bar, and the other user's name and distance through these fields.
 */
package dating.astory.ui.chat;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

import dating.astory.R;
import dating.astory.view.CoinsButton;
import dating.astory.view.tutorial.TutorialsView;

class ChatViewHolder {
    @BindView(R.id.messages)
    MessagesList messagesListView;
    @BindView(R.id.input)
    MessageInput inputView;

    @BindView(R.id.unlock)
    View unlockView;

    @BindView(R.id.unlockButton)
    CoinsButton unlockButton;

    @BindView(R.id.introduce)
    View introduceView;

    @BindView(R.id.introduceFrame)
    FrameLayout introduceFrame;

    @BindView(R.id.tutorial)
    TutorialsView tutorialView;

    @BindView(R.id.progress)
    ProgressBar progressBar;

    @BindView(R.id.username)
    TextView nameView;

    @BindView(R.id.distance)
    TextView distanceView;

    /**
     * Binding happens in the constructor, so the activity's content view must already be set.
     * Every field is a required view, so a missing id fails here rather than at first use.
     */
    public ChatViewHolder(Activity view) {
        ButterKnife.bind(this, view);
    }
}
