/*
 * Holds the four notification switches of the settings row and creates the presenter that drives
 * them.
 */
package dating.astory.ui.profile.settings.notifications;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.BindView;

import dating.astory.R;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionViewHolder;

class NotificationsSectionViewHolder extends SectionViewHolder {

    @BindView(R.id.messages)
    SwitchCompat messagesView;

    @BindView(R.id.likes)
    SwitchCompat likesView;

    @BindView(R.id.mutual)
    SwitchCompat mutualView;

    @BindView(R.id.expires)
    SwitchCompat expiresView;

    public NotificationsSectionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected SectionContract.Presenter createPresenter() {
        // The presenter's constructor sets listeners on these switch fields right away, so they
        // must be bound before createPresenter runs.
        return new NotificationsSectionPresenter(this);
    }
}
