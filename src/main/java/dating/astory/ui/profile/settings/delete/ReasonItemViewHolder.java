/*
 * Reason row with a checkbox and a label. Clicking the row or the label toggles the checkbox, and
 * the checkbox listener passes the new state to this row's ReasonItemPresenter.
 */
package dating.astory.ui.profile.settings.delete;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

class ReasonItemViewHolder extends DeleteAccountViewHolder {

    private ReasonItemPresenter mPresenter;

    @BindView(R.id.item)
    ViewGroup mItemView;

    @BindView(R.id.checkbox)
    CheckBox mCheckBox;

    @BindView(R.id.label)
    TextView mLabel;

    ReasonItemViewHolder(View itemView, ReasonItemPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mPresenter = presenter;

        mItemView.setOnClickListener(v -> mCheckBox.toggle());
        mLabel.setOnClickListener(v -> mCheckBox.toggle());
        // The listener fires on any change of checked state, including setChecked calls, not only
        // user taps.
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> mPresenter.setSelected(isChecked));
    }

    public void setLabel(String text) {
        mLabel.setText(text);
    }

    @Override
    public int getType() {
        return ViewType.ITEM;
    }

    /**
     * Lets the holder's owner reach the row presenter, for example to set its position and label.
     */
    public ReasonItemPresenter getPresenter() {
        return mPresenter;
    }
}
