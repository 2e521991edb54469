/*
 * Binds RaiseFragment's view fields to views found by id under a root view, and clears them again.
 * The constructor must run after the layout is inflated. unbind may be called only once: a second
 * call throws because the target reference is already null.
 */
package dating.astory.ui.home.raise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;
import dating.astory.view.CoinsTextView;
import dating.astory.view.IconButton;

public class RaiseFragment_ViewBinding implements Unbinder {
  private RaiseFragment target;

  @UiThread
  public RaiseFragment_ViewBinding(RaiseFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing, and the typed lookups also fail when the view has
    // another class; the quoted text names the field in that error.
    target.mRaiseTextView = Utils.findRequiredViewAsType(source, R.id.visibility, "field 'mRaiseTextView'", RaiseTextView.class);
    target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.addLayout, "field 'mAddLayout'", ViewGroup.class);
    target.mAddButton = Utils.findRequiredView(source, R.id.addButton, "field 'mAddButton'");
    target.mBoostLayout = Utils.findRequiredViewAsType(source, R.id.boostLayout, "field 'mBoostLayout'", ViewGroup.class);
    target.mBoostButton = Utils.findRequiredView(source, R.id.boostButton, "field 'mBoostButton'");
    target.mCoinsTextView = Utils.findRequiredViewAsType(source, R.id.coinsCount, "field 'mCoinsTextView'", CoinsTextView.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'mCloseButton'", IconButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaiseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the check above catches any later
    // unbind.
    this.target = null;

    target.mRaiseTextView = null;
    target.mAddLayout = null;
    target.mAddButton = null;
    target.mBoostLayout = null;
    target.mBoostButton = null;
    target.mCoinsTextView = null;
    target.mCloseButton = null;
  }
}
