/*
 * Binds and unbinds languageView on a ConciergeSectionViewHolder. The constructor finds
 * R.id.language in the source view as an AppCompatSpinner, and unbind clears both that field and
 * the target reference.
 */
package dating.astory.ui.profile.settings.concierge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class ConciergeSectionViewHolder_ViewBinding implements Unbinder {
  private ConciergeSectionViewHolder target;

  @UiThread
  public ConciergeSectionViewHolder_ViewBinding(ConciergeSectionViewHolder target,
      View source) {
    this.target = target;

    // Fails at construction if the layout has no view with this id or the view is not an
    // AppCompatSpinner.
    target.languageView = Utils.findRequiredViewAsType(source, R.id.language, "field 'languageView'", AppCompatSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConciergeSectionViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageView = null;
  }
}
