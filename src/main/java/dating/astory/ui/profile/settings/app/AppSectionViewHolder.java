/*
 * Holds the four clickable views of the application settings layout and builds an
 * AppSectionPresenter for itself. The presenter's constructor sets listeners on these fields, so
 * they must be bound before createPresenter runs.
 */
package dating.astory.ui.profile.settings.app;

import android.view.View;

import butterknife.BindView;

import dating.astory.R;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionViewHolder;

class AppSectionViewHolder extends SectionViewHolder
{
    @BindView(R.id.contact) View contactView;
    @BindView(R.id.version) View versionView;
    @BindView(R.id.blocked) View blockedView;
    @BindView(R.id.logout) View logoutView;

    public AppSectionViewHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    protected SectionContract.Presenter createPresenter()
    {
        // The presenter keeps this holder to reach its views and its Context.
        return new AppSectionPresenter(this);
    }
}
