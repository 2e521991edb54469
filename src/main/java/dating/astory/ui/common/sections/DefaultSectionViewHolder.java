/*
 * Row holder for the section_default layout; it exposes the title TextView to the
 * DefaultSectionPresenter it creates.
 */
package dating.astory.ui.common.sections;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

@SuppressWarnings("unused")
class DefaultSectionViewHolder extends SectionViewHolder {

    @BindView(R.id.title) TextView titleView;

    public DefaultSectionViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    @Override
    protected SectionContract.Presenter createPresenter() {
        return new DefaultSectionPresenter(this);
    }
}
