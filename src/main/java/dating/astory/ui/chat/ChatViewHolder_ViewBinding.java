/*
 * Fills and clears the widget fields of a ChatViewHolder. The constructor looks up each one in the
 * given source view by id and type. Unbind sets them all back to null so the holder no longer
 * keeps the views alive. Each binding is released by exactly one unbind call.
 */
package dating.astory.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

import dating.astory.R;
import dating.astory.view.CoinsButton;
import dating.astory.view.tutorial.TutorialsView;

public class ChatViewHolder_ViewBinding implements Unbinder {
  /**
   * Unbind clears this, so a null here marks the binding as already released.
   */
  private ChatViewHolder target;

  @UiThread
  public ChatViewHolder_ViewBinding(ChatViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so an absent id or a view of another class throws at once. The
    // field name is in the message, which shows which lookup failed.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'nameView'", TextView.class);
    target.distanceView = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceView'", TextView.class);
    target.messagesListView = Utils.findRequiredViewAsType(source, R.id.messages, "field 'messagesListView'", MessagesList.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.input, "field 'inputView'", MessageInput.class);
    target.unlockView = Utils.findRequiredView(source, R.id.unlock, "field 'unlockView'");
    target.unlockButton = Utils.findRequiredViewAsType(source, R.id.unlockButton, "field 'unlockButton'", CoinsButton.class);
    target.introduceView = Utils.findRequiredView(source, R.id.introduce, "field 'introduceView'");
    target.introduceFrame = Utils.findRequiredViewAsType(source, R.id.introduceFrame, "field 'introduceFrame'", FrameLayout.class);
    target.tutorialView = Utils.findRequiredViewAsType(source, R.id.tutorial, "field 'tutorialView'", TutorialsView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatViewHolder target = this.target;
    // A second unbind finds the target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this call also releases the
    // binding's own hold on the target.
    this.target = null;

    target.nameView = null;
    target.distanceView = null;
    target.messagesListView = null;
    target.inputView = null;
    target.unlockView = null;
    target.unlockButton = null;
    target.introduceView = null;
    target.introduceFrame = null;
    target.tutorialView = null;
    target.progressBar = null;
  }
}
