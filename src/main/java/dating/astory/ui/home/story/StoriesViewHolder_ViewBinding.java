/*
 * Fills the holder's two bound view fields from the item view and clears them on unbind. Each id
 * is looked up as a required view of the stated type. unbind may run only once: it nulls its
 * target first, so a second call finds no target and throws IllegalStateException.
 */
package dating.astory.ui.home.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class StoriesViewHolder_ViewBinding implements Unbinder {
  private StoriesViewHolder target;

  @UiThread
  public StoriesViewHolder_ViewBinding(StoriesViewHolder target, View source) {
    this.target = target;

    target.storiesView = Utils.findRequiredViewAsType(source, R.id.stories, "field 'storiesView'", RecyclerView.class);
    target.storiesEmptyView = Utils.findRequiredViewAsType(source, R.id.storiesEmpty, "field 'storiesEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoriesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storiesView = null;
    target.storiesEmptyView = null;
  }
}
