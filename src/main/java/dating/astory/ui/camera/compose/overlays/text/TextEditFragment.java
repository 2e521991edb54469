/*
 * Dialog for editing a text overlay: one input plus alignment, colour and done controls, all
 * driven by a TextEditPresenter. User actions go as callbacks to the presenter. The presenter
 * updates the editing text layer in the view model and pushes the resulting values back through
 * the TextEditView methods here. The presenter and the views can become ready in either order, so
 * setupPresenter binds only once both exist, and the presenter then fills every control from the
 * layer. The keyboard opens when the view is created and closes when it is destroyed.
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
import dating.astory.ui.camera.compose.overlays.widget.TextColorPicker;

public class TextEditFragment extends DialogFragment implements TextEditView {

    public static final String TAG = "TextEdit";

    @BindView(R.id.textAlign)
    TextAlignButton mTextAlignButton;

    @BindView(R.id.done)
    Button mDoneButton;

    @BindView(R.id.textInput)
    ComposeEditText mInsertTextView;

    @BindView(R.id.colorPicker)
    TextColorPicker mColorPicker;

    private TextEditPresenter mPresenter;
    private boolean mIsViewCreated;


    /**
     * May be called before or after the view exists; setupPresenter covers both orders.
     */
    public void setPresenter(TextEditPresenter presenter) {
        mPresenter = presenter;
        setupPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        return inflater.inflate(R.layout.fragment_compose_text, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        mDoneButton.setOnClickListener(v -> mPresenter.done(mInsertTextView.getText().toString()));
        // The presenter echoes the alignment back through setTextAlign, and TextAlignButton
        // ignores an unchanged value, so this does not loop.
        mTextAlignButton.setOnStateChangeListener(align -> mPresenter.onTextAlignChanged(align));
        // The presenter multiplies the pinch-scale fraction into the stored font size and sends
        // the result back.
        mInsertTextView.setTextSizeScaleListener(fraction -> mPresenter.onTextSizeScaled(fraction));
        mColorPicker.setOnColorSelectedListener(color -> mPresenter.onTextColorChanged(color));

        openKeyboard();
        // Marked only after the listeners are attached, so the presenter's first push reaches a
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
        // The presenter may be missing, e.g. after the fragment is recreated by the system.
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
        // Places the cursor at the end of the inserted text.
        mInsertTextView.setSelection(text.length());
    }

    @Override
    public void setTextSize(float size) {
        // Raw pixels, matching the unit the presenter stores in the font.
        mInsertTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTextColor(int color) {
        mInsertTextView.setTextColor(color);
    }

    @Override
    public void setTextAlign(TextAlign textAlign) {
        // Both controls follow the value: the button shows it and the input lays out with it.
        mTextAlignButton.setTextAlign(textAlign);
        mInsertTextView.setTextAlign(textAlign);
    }

    @Override
    public void close() {
        dismiss();
    }

    private void openKeyboard() {
        mInsertTextView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With SHOW_FORCED the keyboard stays up until closeKeyboard hides it when the view is
        // destroyed.
        imm.toggleSoftInputFromWindow(mInsertTextView.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    private void closeKeyboard() {
        mInsertTextView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInsertTextView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
