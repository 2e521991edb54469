/*
 * Row holder that shows a question's text and hands clicks on that text to the ItemPresenter
 * attached through setPresenter.
 */
package dating.astory.ui.concierge.creating.questions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dating.astory.R;

class ItemViewHolder extends RecyclerView.ViewHolder {
    private TextView mTextView;
    private ItemPresenter mPresenter;

    ItemViewHolder(View itemView) {
        super(itemView);
        mTextView = (TextView) itemView.findViewById(R.id.text);
    }

    void setText(String text) {
        mTextView.setText(text);
    }

    void setPresenter(ItemPresenter presenter) {
        mPresenter = presenter;
        // The lambda captures the presenter passed in here, not the field, so clicks keep going to
        // that presenter.
        mTextView.setOnClickListener(view -> presenter.select());
    }

    ItemPresenter getPresenter() {
        return mPresenter;
    }
}
