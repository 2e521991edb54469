/*
 * Row for the buy-place item: it binds the price TextView, sends every click on the row to its
 * presenter, and opens the screen the presenter chooses. setPresenter must run before the row is
 * clicked or detached, because both use mPresenter; StoriesAdapter sets it straight after
 * construction.
 */
package dating.astory.ui.home.story;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.ui.paid.promote.PromoteActivity;
import dating.astory.ui.paid.promote.PromoteType;

class BuyPlaceViewHolder extends StoryViewHolder implements View.OnAttachStateChangeListener {

    @BindView(R.id.price)
    TextView mPriceView;

    private BuyPlacePresenter mPresenter;

    BuyPlaceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(view ->
                mPresenter.clickOnBuyPlace());
    }

    void setPrice(int price) {
        // The price is shown as its plain integer text, with no currency formatting.
        mPriceView.setText(String.valueOf(price));
    }

    public BuyPlacePresenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(BuyPlacePresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public int getType() {
        return StoryViewType.BUY_PLACE;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching clears the presenter's subscriptions, so price updates stop once the row
        // leaves the window.
        mPresenter.destroy();
    }

    void showStoryPromote(boolean boostAvailable) {
        // A true value opens the promote screen for a story boost; false opens the prevent screen
        // instead.
        if (boostAvailable) {
            PromoteActivity.show(itemView.getContext(), PromoteType.STORY, "main_get_att");
        } else {
            PromoteActivity.showPrevent(itemView.getContext());
        }
    }
}
