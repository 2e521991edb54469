/*
 * The view holder for the concierge settings row. It exposes the tappable view and creates that
 * row's presenter.
 */
package dating.astory.ui.chats.concierge;

import android.view.View;

import butterknife.BindView;

import dating.astory.R;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionViewHolder;

class ConciergeSettingsSectionViewHolder extends SectionViewHolder {

    // region UI

    @BindView(R.id.click) View clickView;

    // UI

    public ConciergeSettingsSectionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected SectionContract.Presenter createPresenter() {
        // The presenter's constructor reads clickView, so binding must have filled that field
        // before this method is called.
        return new ConciergeSettingsSectionPresenter(this);
    }

}
