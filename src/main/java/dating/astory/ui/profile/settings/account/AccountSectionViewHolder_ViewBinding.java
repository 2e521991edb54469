/*
 * Binds and clears the account view holder's delete view. The constructor looks up R.id.delete in
 * the row and fails through findRequiredView if it is absent. unbind nulls its target reference
 * before clearing the field, so a second call throws IllegalStateException.
 */
package dating.astory.ui.profile.settings.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dating.astory.R;

public class AccountSectionViewHolder_ViewBinding implements Unbinder {
	private AccountSectionViewHolder target;

	@UiThread
	public AccountSectionViewHolder_ViewBinding(AccountSectionViewHolder target, View source) {
		this.target = target;

		target.deleteView = Utils.findRequiredView(source, R.id.delete, "field 'deleteView'");
	}

	@Override
	@CallSuper
	public void unbind() {
		AccountSectionViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.deleteView = null;
	}
}
