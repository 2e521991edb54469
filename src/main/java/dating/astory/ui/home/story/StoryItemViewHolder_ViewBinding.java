/*
 * Assigns the six views of a StoryItemViewHolder from the item view and nulls them on unbind.
 * Plain View fields use findRequiredView, while imageView and storyNameView are also checked
 * against ImageView and TextView.
 */
package dating.astory.ui.home.story;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class StoryItemViewHolder_ViewBinding implements Unbinder {
  private StoryItemViewHolder target;

  @UiThread
  public StoryItemViewHolder_ViewBinding(StoryItemViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids fails at binding instead of
    // leaving a null field.
    target.storyView = Utils.findRequiredView(source, R.id.story, "field 'storyView'");
    target.clickView = Utils.findRequiredView(source, R.id.click, "field 'clickView'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'imageView'", ImageView.class);
    target.coinView = Utils.findRequiredView(source, R.id.coin, "field 'coinView'");
    target.premiumView = Utils.findRequiredView(source, R.id.premium, "field 'premiumView'");
    target.storyNameView = Utils.findRequiredViewAsType(source, R.id.storyName, "field 'storyNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryItemViewHolder target = this.target;
    // Clearing the target first means unbind works only once; a second call finds it null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storyView = null;
    target.clickView = null;
    target.imageView = null;
    target.coinView = null;
    target.premiumView = null;
    target.storyNameView = null;
  }
}
