/*
 * Footer row of the delete-account list, holding the free-text "other reason" input and the delete
 * button. It registers itself with the shared DeleteAccountPresenter so the presenter can set the
 * checkbox back. It forwards user input to that presenter: a row click toggles the checkbox, the
 * checkbox listener reports the new state, each text edit reports the current text, and the button
 * calls confirmDelete.
 */
package dating.astory.ui.profile.settings.delete;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;

class FooterDeleteAccountViewHolder extends DeleteAccountViewHolder {

    private DeleteAccountPresenter mPresenter;

    @BindView(R.id.delete)
    Button mDeleteButton;

    @BindView(R.id.otherReason)
    ViewGroup mOtherReasonView;

    @BindView(R.id.otherReasonEditText)
    EditText mOtherReasonText;

    @BindView(R.id.otherReasonCheckBox)
    CheckBox mOtherReasonCheckBox;

    public FooterDeleteAccountViewHolder(View itemView, DeleteAccountPresenter presenter) {
        super(itemView);
        // Views must be bound before the listeners below are attached; otherwise the fields are
        // still null.
        ButterKnife.bind(this, itemView);

        mPresenter = presenter;
        mPresenter.setFooterView(this);

        mDeleteButton.setOnClickListener(v -> mPresenter.confirmDelete());

        mOtherReasonView.setOnClickListener(v -> mOtherReasonCheckBox.toggle());
        mOtherReasonCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> mPresenter.setOtherReasonSelected(isChecked));
        mOtherReasonText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, so the presenter gets the full reason after every
                // keystroke, including an empty one when cleared.
                mPresenter.setOtherReason(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getType() {
        return ViewType.FOOTER;
    }

    /**
     * setChecked triggers the checked-change listener when the state actually changes, so a
     * presenter-driven change is reported back through setOtherReasonSelected.
     */
    public void setOtherReasonSelected(boolean isSelected) {
        mOtherReasonCheckBox.setChecked(isSelected);
    }
}
