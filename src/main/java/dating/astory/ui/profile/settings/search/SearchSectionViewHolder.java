/*
 * Holds the views of the search-settings section, which Butter Knife fills through the @BindView
 * ids, and creates the presenter that drives them.
 */
package dating.astory.ui.profile.settings.search;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.appyvet.rangebar.RangeBar;

import dating.astory.R;
import dating.astory.ui.common.sections.SectionContract;
import dating.astory.ui.common.sections.SectionViewHolder;

class SearchSectionViewHolder extends SectionViewHolder {
    @BindView(R.id.distanceValue)
    TextView distanceValueView;

    @BindView(R.id.distance)
    RangeBar distanceView;

    @BindView(R.id.gender)
    AppCompatSpinner genderView;

    @BindView(R.id.ageValue)
    TextView ageValueView;

    @BindView(R.id.age)
    RangeBar ageView;

    public SearchSectionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected SectionContract.Presenter createPresenter() {
        return new SearchSectionPresenter(this);
    }
}
