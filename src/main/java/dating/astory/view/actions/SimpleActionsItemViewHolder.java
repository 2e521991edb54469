/*
 * Holds the views of one action row, bound by ButterKnife, and owns the presenter that fills those
 * views for each item the adapter binds.
 */
package dating.astory.view.actions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

class SimpleActionsItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.icon) ImageView iconView;
    @BindView(R.id.title) TextView titleView;
    @BindView(R.id.description) TextView descriptionView;
    @BindView(R.id.click) View clickView;

    private SimpleActionsItemPresenter mPresenter;

    public SimpleActionsItemViewHolder(View itemView) {
        super(itemView);
        // The views must be bound before the presenter is created, because its constructor reads
        // titleView and descriptionView and sets the click listener on clickView.
        ButterKnife.bind(this, itemView);
        mPresenter = new SimpleActionsItemPresenter(this);
    }

    public SimpleActionsItemPresenter getPresenter() {
        return mPresenter;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
