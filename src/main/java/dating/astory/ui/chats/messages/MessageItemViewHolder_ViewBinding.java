/*
 * Connects MessageItemViewHolder's fields to the views in the chats row layout by id, and sets
 * them back to null on unbind.
 */
package dating.astory.ui.chats.messages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.view.CustomTextView;

public class MessageItemViewHolder_ViewBinding implements Unbinder {
  private MessageItemViewHolder target;

  @UiThread
  public MessageItemViewHolder_ViewBinding(MessageItemViewHolder target, View source) {
    this.target = target;

    // A missing view makes the lookup throw with the field name in the message.
    target.clickView = Utils.findRequiredView(source, R.id.click, "field 'clickView'");
    // The typed lookups also throw if the view found is not of the expected class.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", CustomTextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", CustomTextView.class);
    target.datetimeView = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetimeView'", CustomTextView.class);
    target.seenView = Utils.findRequiredViewAsType(source, R.id.seen, "field 'seenView'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageItemViewHolder target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clickView = null;
    target.avatarView = null;
    target.nameView = null;
    target.messageView = null;
    target.datetimeView = null;
    target.seenView = null;
  }
}
