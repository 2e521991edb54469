/*
 * The row view holder for the messages list. It binds the row views and owns the one presenter
 * that fills them each time the row is bound.
 */
package dating.astory.ui.chats.messages;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.view.CustomTextView;

class MessageItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled by ButterKnife.bind from MessageItemViewHolder_ViewBinding.
     */
    @BindView(R.id.click) View clickView;
    @BindView(R.id.avatar) ImageView avatarView;
    @BindView(R.id.name) CustomTextView nameView;
    @BindView(R.id.message) CustomTextView messageView;
    @BindView(R.id.datetime) CustomTextView datetimeView;
    @BindView(R.id.seen) CustomTextView seenView;

    /**
     * Created once per view holder and reused for every item that this row shows.
     */
    private MessageItemPresenter mPresenter;

    // region Lifecycle

    public MessageItemViewHolder(View itemView) {
        super(itemView);

        // Must run before the presenter is created, because the presenter's constructor sets a
        // listener on clickView.
        ButterKnife.bind(this, itemView);

        mPresenter = new MessageItemPresenter(this);
    }

    // Lifecycle

    // region Public

    @NonNull
    public Context getContext() {
        // Every call returns the context of the inflated row, which the presenter uses for images,
        // colors and starting screens.
        return itemView.getContext();
    }

    @NonNull
    public MessageItemPresenter getPresenter() {
        return mPresenter;
    }

    // Public

}
