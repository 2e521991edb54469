/*
 * Connects the five view fields of SearchSectionViewHolder to views in a source view and later
 * clears them. The constructor looks up each view by id and assigns it. unbind() nulls the fields
 * and can run only once.
 */
package dating.astory.ui.profile.settings.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appyvet.rangebar.RangeBar;

import dating.astory.R;

public class SearchSectionViewHolder_ViewBinding implements Unbinder {
  private SearchSectionViewHolder target;

  @UiThread
  public SearchSectionViewHolder_ViewBinding(SearchSectionViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.distanceValueView = Utils.findRequiredViewAsType(source, R.id.distanceValue, "field 'distanceValueView'", TextView.class);
    target.distanceView = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distanceView'", RangeBar.class);
    target.genderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderView'", AppCompatSpinner.class);
    target.ageValueView = Utils.findRequiredViewAsType(source, R.id.ageValue, "field 'ageValueView'", TextView.class);
    target.ageView = Utils.findRequiredViewAsType(source, R.id.age, "field 'ageView'", RangeBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind() hits the
    // IllegalStateException.
    SearchSectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distanceValueView = null;
    target.distanceView = null;
    target.genderView = null;
    target.ageValueView = null;
    target.ageView = null;
  }
}
