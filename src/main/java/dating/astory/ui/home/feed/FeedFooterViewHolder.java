/*
 * Recycler holder for the feed footer row. It binds the preferences view and then creates the
 * FeedFooterPresenter that FeedAdapter binds through getPresenter.
 */
package dating.astory.ui.home.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

class FeedFooterViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    @BindView(R.id.preferences)
    View preferencesView;

    @NonNull
    private FeedFooterPresenter mPresenter;

    public FeedFooterViewHolder(View itemView) {
        super(itemView);
        // Must run before the presenter is created, because the presenter's constructor sets a
        // click listener on preferencesView.
        ButterKnife.bind(this, itemView);
        mPresenter = new FeedFooterPresenter(this);
    }

    public @NonNull Context getContext() {
        // The presenter uses this context to find the activity for opening settings.
        return itemView.getContext();
    }

    @NonNull
    public FeedFooterPresenter getPresenter() {
        return mPresenter;
    }

}
