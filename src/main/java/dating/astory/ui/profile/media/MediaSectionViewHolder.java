/*
 * Holds the media section's list, empty view, loading view and add button, bound by id. It also
 * creates a MediaSectionPresenter for itself, which reads these fields directly.
 */
package dating.astory.ui.profile.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import dating.astory.R;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionViewHolder;

class MediaSectionViewHolder extends SectionViewHolder {

    @BindView(R.id.recycler) RecyclerView recyclerView;
    @BindView(R.id.empty) View emptyView;
    @BindView(R.id.loading) View progressView;
    @BindView(R.id.addMedia) View addView;

    public MediaSectionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected SectionContract.Presenter createPresenter() {
        return new MediaSectionPresenter(this);
    }

}
