/*
 * Alert dialog that edits a scenario title and passes the result to the presenter's onTitleEdited.
 * The field starts with the current title. Pressing OK with an empty field shows an error and
 * keeps the dialog open, while Cancel cancels the dialog.
 */
package dating.astory.ui.concierge.creating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import dating.astory.R;

class TitleEditDialog extends AlertDialog {

    private CreatingScenarioPresenter mPresenter;

    TitleEditDialog(Context context, String title, CreatingScenarioPresenter presenter) {
        super(context, R.style.Dialog);
        mPresenter = presenter;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, because setView attaches it to the dialog.
        View view = inflater.inflate(R.layout.scenario_title_edit_text, null, false);
        TextInputLayout textInputLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout);
        TextInputEditText editText = (TextInputEditText) view.findViewById(R.id.editText);
        editText.setText(title);

        setView(view);
        setTitle(R.string.scenario_edit_title);

        Resources res = context.getResources();
        // The show listener below replaces this button's click listener, so this handler does not
        // run for taps once the dialog is shown.
        setButton(AlertDialog.BUTTON_POSITIVE, res.getString(R.string.ok), (dialog, which) -> mPresenter.onTitleEdited(String.valueOf(editText.getText())));
        setButton(AlertDialog.BUTTON_NEGATIVE, res.getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        // Replace the positive button's click handling so an empty title keeps the dialog open
        setOnShowListener(dialog -> getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(clickedView -> {
            // An empty field only shows the error. Otherwise the text goes to the presenter and
            // the dialog is dismissed here, because the replaced listener no longer dismisses it.
            if (TextUtils.isEmpty(editText.getText())) {
                textInputLayout.setError(res.getString(R.string.error_empty_title));
            } else {
                mPresenter.onTitleEdited(String.valueOf(editText.getText()));
                dialog.dismiss();
            }
        }));
    }
}
