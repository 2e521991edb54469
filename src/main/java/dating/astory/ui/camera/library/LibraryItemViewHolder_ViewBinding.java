/*
 * Binds the holder's library item view by id and fails if that view is missing or of another type.
 * On unbind it clears that field and the target, and a second unbind throws.
 */
package dating.astory.ui.camera.library;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class LibraryItemViewHolder_ViewBinding implements Unbinder {
  private LibraryItemViewHolder target;

  @UiThread
  public LibraryItemViewHolder_ViewBinding(LibraryItemViewHolder target, View source) {
    this.target = target;

    target.mLibraryItemView = Utils.findRequiredViewAsType(source, R.id.libraryItem, "field 'mLibraryItemView'", LibraryItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibraryItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLibraryItemView = null;
  }
}
