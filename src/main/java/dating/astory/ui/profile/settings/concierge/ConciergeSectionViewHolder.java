/*
 * Holds the language spinner of the concierge section, bound from R.id.language, and creates the
 * ConciergeSectionPresenter that wires itself to this holder.
 */
package dating.astory.ui.profile.settings.concierge;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;

import butterknife.BindView;

import dating.astory.R;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionViewHolder;

class ConciergeSectionViewHolder extends SectionViewHolder {
    /**
     * The spinner to select the language.
     */
    @BindView(R.id.language)
    AppCompatSpinner languageView;

    /**
     * Creates a new instance of this ViewHolder.
     */
    public ConciergeSectionViewHolder(View view) {
        super(view);
    }

    @Override
    protected SectionContract.Presenter createPresenter() {
        // The presenter attaches its listener to languageView in its constructor, so the field has
        // to be bound before this runs.
        return new ConciergeSectionPresenter(this);
    }
}
