/*
 * Dialog for typing an answer into a single text input, driven by a TextEditPresenter that owns
 * the text layer being edited. The presenter and the bound views can become ready in either order.
 * setupPresenter calls setView only once both exist, and the presenter then fills the input with
 * the layer's text, size, colour and alignment. Next hands the typed text to the presenter, while
 * Cancel and any dismissal return control to it. The keyboard opens when the view is created and
 * closes when the view is destroyed.
 */
package dating.astory.ui.camera.compose.overlays.text;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import dating.astory.R;
import dating.astory.ui.camera.compose.overlays.layer.TextAlign;
import dating.astory.ui.camera.compose.overlays.widget.ComposeEditText;

public class AnswerFragment extends DialogFragment implements TextEditView {

    @BindView(R.id.cancel)
    Button mCancelButton;

    @BindView(R.id.next)
    Button mNextButton;

    @BindView(R.id.textInput)
    ComposeEditText mInsertTextView;

    private TextEditPresenter mPresenter;
    private boolean mIsViewCreated;


    /**
     * Can be called before the view exists; binding then waits until onViewCreated sets
     * mIsViewCreated.
     */
    public void setPresenter(TextEditPresenter presenter) {
        mPresenter = presenter;
        setupPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a frameless dialog style with the compose edit-text theme.
        setStyle(STYLE_NO_FRAME,R.style.AppTheme_Compose_EditText);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Keeps the keyboard visible whenever the window has focus, and resizes the window so the
        // content sits above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
       return inflater.inflate(R.layout.fragment_compose_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // The text is read at the moment of the tap, so it includes everything typed so far.
        mNextButton.setOnClickListener(v -> mPresenter.done(mInsertTextView.getText().toString()));
        mCancelButton.setOnClickListener(v -> mPresenter.close());

        // A pinch-scale fraction goes to the presenter, which multiplies it into the stored font
        // size.
        mInsertTextView.setTextSizeScaleListener(fraction -> mPresenter.onTextSizeScaled(fraction));

        openKeyboard();
        // Set only after the listeners are attached, so the presenter's first push reaches a fully
        // wired view.
        mIsViewCreated = true;

        setupPresenter();
    }

    @Override
    public void onDestroyView() {
        closeKeyboard();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Guarded because the dialog can be dismissed without a presenter ever having been set.
        if (mPresenter != null) {
            mPresenter.close();
        }
    }

    private void setupPresenter() {
        if (mIsViewCreated && mPresenter != null) {
            mPresenter.setView(this);
        }
    }

    @Override
    public void setText(String text) {
        mInsertTextView.setText(text);
        mInsertTextView.setSelection(text.length());
    }

    @Override
    public void setTextSize(float size) {
        // Sizes arrive as raw pixels, the same unit the presenter keeps in the font.
        mInsertTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTextColor(int color) {
        mInsertTextView.setTextColor(color);
    }

    @Override
    public void setTextAlign(TextAlign textAlign) {
        mInsertTextView.setTextAlign(textAlign);
    }

    @Override
    public void close() {
        dismiss();
    }

    private void openKeyboard() {
        mInsertTextView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With SHOW_FORCED the keyboard stays up until closeKeyboard hides it in onDestroyView.
        imm.toggleSoftInputFromWindow(mInsertTextView.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    private void closeKeyboard() {
        mInsertTextView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInsertTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
