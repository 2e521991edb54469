/*
 * View holder for the premium section: it reports SectionType.PREMIUM and forwards taps on its
 * customize button to a PremiumPresenter.
 */
package dating.astory.ui.concierge.management.premium;

import android.view.View;

import dating.astory.R;
import dating.astory.ui.concierge.management.ConciergeSectionViewHolder;
import dating.astory.ui.concierge.management.SectionType;

public class PremiumViewHolder extends ConciergeSectionViewHolder {

    private PremiumPresenter mPresenter;

    public PremiumViewHolder(View itemView) {
        super(itemView);

        // The listener reads mPresenter at click time, so setPresenter must run before the first
        // tap or the click throws.
        itemView.findViewById(R.id.customize).setOnClickListener(v -> mPresenter.customize());
    }

    public void setPresenter(PremiumPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public SectionType getType() {
        return SectionType.PREMIUM;
    }
}
