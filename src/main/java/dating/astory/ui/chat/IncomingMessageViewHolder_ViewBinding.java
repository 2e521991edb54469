/*
 * Binds and releases the avatar view of an incoming message holder. The gift holder's binding
 * extends this class and calls into both of its methods.
 */
package dating.astory.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class IncomingMessageViewHolder_ViewBinding implements Unbinder {
  private IncomingMessageViewHolder target;

  @UiThread
  public IncomingMessageViewHolder_ViewBinding(IncomingMessageViewHolder target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredView(source, R.id.messageUserAvatar, "field 'avatarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomingMessageViewHolder target = this.target;
    // A second unbind throws instead of clearing again. Subclass unbinds call this only after
    // clearing their own fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
  }
}
