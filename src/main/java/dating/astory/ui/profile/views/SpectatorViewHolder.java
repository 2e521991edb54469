/*
 * A RecyclerView row whose avatar, name and click views are bound by ButterKnife, each holder
 * owning one SpectatorPresenter that the adapter reuses whenever the row is rebound.
 */
package dating.astory.ui.profile.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

class SpectatorViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.avatar)
    ImageView avatarView;
    @BindView(R.id.name)
    TextView nameView;
    @BindView(R.id.click)
    View clickView;

    private SpectatorPresenter mPresenter;

    SpectatorViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Created after binding because the presenter's constructor sets a listener on clickView.
        mPresenter = new SpectatorPresenter(this);
    }

    @NonNull
    Context getContext() {
        return itemView.getContext();
    }

    SpectatorPresenter getPresenter() {
        return mPresenter;
    }
}
