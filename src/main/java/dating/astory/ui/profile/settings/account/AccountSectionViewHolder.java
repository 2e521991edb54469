/*
 * Row holder for the account section that exposes the delete view to its presenter and builds an
 * AccountSectionPresenter tied to itself.
 */
package dating.astory.ui.profile.settings.account;

import android.view.View;

import butterknife.BindView;

import dating.astory.R;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionViewHolder;

class AccountSectionViewHolder extends SectionViewHolder {

	@BindView(R.id.delete)
	View deleteView;

	public AccountSectionViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected SectionContract.Presenter createPresenter() {
		return new AccountSectionPresenter(this);
	}

}
