/*
 * Binds and releases the status text of a sent message holder. The sent gift holder's binding
 * extends this class and calls into both of its methods.
 */
package dating.astory.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class OutcomingMessageViewHolder_ViewBinding implements Unbinder {
  private OutcomingMessageViewHolder target;

  @UiThread
  public OutcomingMessageViewHolder_ViewBinding(OutcomingMessageViewHolder target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredViewAsType(source, R.id.messageStatus, "field 'statusView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutcomingMessageViewHolder target = this.target;
    // A second unbind throws. Subclass unbinds reach this point only after clearing their own
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
  }
}
