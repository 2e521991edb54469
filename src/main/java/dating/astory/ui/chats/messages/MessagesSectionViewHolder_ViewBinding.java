/*
 * Finds the section holder's list, empty and progress views by id in the item view and assigns
 * them to its fields. unbind nulls all three and may be called only once per binding.
 */
package dating.astory.ui.chats.messages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class MessagesSectionViewHolder_ViewBinding implements Unbinder {
  private MessagesSectionViewHolder target;

  @UiThread
  public MessagesSectionViewHolder_ViewBinding(MessagesSectionViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // The untyped findRequiredView is used because emptyView and progressView are plain View
    // fields, so any view class with these ids fits.
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesSectionViewHolder target = this.target;
    // Clearing target first marks this binding as spent, so a second unbind throws instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.progressView = null;
  }
}
