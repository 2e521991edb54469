/*
 * Binds the four views a MediaSectionViewHolder uses by their ids inside the source view, and
 * clears them again on unbind.
 */
package dating.astory.ui.profile.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class MediaSectionViewHolder_ViewBinding implements Unbinder {
  private MediaSectionViewHolder target;

  @UiThread
  public MediaSectionViewHolder_ViewBinding(MediaSectionViewHolder target, View source) {
    this.target = target;

    // Only the recycler is checked against a type. A missing id in source makes each lookup throw,
    // naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.progressView = Utils.findRequiredView(source, R.id.loading, "field 'progressView'");
    target.addView = Utils.findRequiredView(source, R.id.addMedia, "field 'addView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaSectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind hits the check above and throws.
    this.target = null;

    // Nulling the fields drops the holder's references into the view tree.
    target.recyclerView = null;
    target.emptyView = null;
    target.progressView = null;
    target.addView = null;
  }
}
