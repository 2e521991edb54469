/*
 * Binds the progress, title and recycler views of a PostViewsViewHolder by their ids inside the
 * source view, and clears them on unbind.
 */
package dating.astory.ui.profile.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class PostViewsViewHolder_ViewBinding implements Unbinder {
  private PostViewsViewHolder target;

  @UiThread
  public PostViewsViewHolder_ViewBinding(PostViewsViewHolder target, View source) {
    this.target = target;

    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
    // Title and recycler are type-checked, while progress stays a plain View. A missing id throws,
    // naming the field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostViewsViewHolder target = this.target;
    // A second unbind throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.titleView = null;
    target.recyclerView = null;
  }
}
