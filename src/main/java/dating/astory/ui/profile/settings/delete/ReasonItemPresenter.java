/*
 * Connects one reason row to the screen presenter by remembering the row's position and forwarding
 * checkbox changes as setReasonSelected(position, selected). setView must come before setPosition,
 * which writes the label through the holder.
 */
package dating.astory.ui.profile.settings.delete;

class ReasonItemPresenter {

    private DeleteAccountPresenter mPresenter;
    private int mPosition;
    private ReasonItemViewHolder mViewHolder;

    ReasonItemPresenter(DeleteAccountPresenter presenter) {
        mPresenter = presenter;
    }

    void setView(ReasonItemViewHolder view) {
        mViewHolder = view;
    }

    void setPosition(int position, String reason) {
        mPosition = position;
        mViewHolder.setLabel(reason);
    }

    void setSelected(boolean isSelected) {
        mPresenter.setReasonSelected(mPosition, isSelected);
    }
}
