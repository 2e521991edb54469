/*
 * Row view for one scenario message, with a type title, editable text, a drag handle and a delete
 * button. Text edits go to its ItemPresenter on every change and again when focus leaves the
 * field. Touching the handle starts a drag through OnStartDragListener. The row registers itself
 * for window attach and detach, so the presenter follows edit mode only while the row is on
 * screen, and the handle and delete button appear only in edit mode. New rows take focus and the
 * soft keyboard, waiting for layout first when needed.
 */
package dating.astory.ui.concierge.creating;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import dating.astory.R;
import dating.astory.ui.concierge.creating.helper.OnStartDragListener;
import dating.astory.view.IconButton;

class ItemViewHolder extends CreatingScenarioViewHolder implements View.OnAttachStateChangeListener {
    private String mType;

    private TextView mTitleView;
    private EditText mTextView;
    private IconButton mReorderButton;
    private IconButton mDeleteButton;

    private ItemPresenter mPresenter;
    private OnStartDragListener mOnStartDragListener;

    ItemViewHolder(View itemView) {
        super(itemView);

        mTitleView = (TextView) itemView.findViewById(R.id.title);
        mTextView = (EditText) itemView.findViewById(R.id.text);
        mDeleteButton = (IconButton) itemView.findViewById(R.id.delete);
        mReorderButton = (IconButton) itemView.findViewById(R.id.reorder);

        mTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires for each keystroke and also for programmatic setText, so the presenter
                // must already be set when text is bound.
                mPresenter.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTextView.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus) {
                // Pushes the final text once more when the field loses focus.
                mPresenter.onTextChanged(mTextView.getText());
            }
        });

        mDeleteButton.setOnClickListener(v -> mPresenter.delete());
        mReorderButton.setOnTouchListener((v, event) -> {
            // Only the initial press starts the drag; returning false leaves the event unconsumed,
            // so other touch handling still receives it.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                mOnStartDragListener.onStartDrag(this);
            }
            return false;
        });

        // Registering here ties presenter create and destroy to the row's window attachment.
        itemView.addOnAttachStateChangeListener(this);
    }

    public void setOnStartDragListener(OnStartDragListener onStartDragListener) {
        mOnStartDragListener = onStartDragListener;
    }

    void setType(String type) {
        mType = type;
        updateTitle();
    }

    private void updateTitle() {
        // Any type other than "text" or "question" throws, so messages must carry one of these two
        // types.
        switch (mType) {
            case "text":
                mTitleView.setText(R.string.scenario_text_message);
                break;
            case "question":
                mTitleView.setText(R.string.scenario_question);
                break;
            default:
                throw new UnsupportedOperationException("Unsupported type of scenario message");
        }
    }

    void setText(CharSequence text) {
        mTextView.setText(text);
    }

    void setInFocus(boolean isInFocus) {
        // A false value does nothing, so a field that already has focus keeps it.
        if(isInFocus) {
            // A zero width or height means the field has not been laid out yet, so the focus
            // request waits for the next layout pass.
            if (mTextView.getWidth() == 0 || mTextView.getHeight() == 0) {
                mTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so this listener runs only once; the retry then takes the
                        // laid-out branch, or waits again if the size is still zero.
                        mTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        setInFocus(true);
                    }
                });
            } else {
                mTextView.requestFocus();
                // Posted so the keyboard request runs after the focus change has been applied.
                // showSoftInput keeps a keyboard that is already shown open for this field.
                mTextView.post(() -> {
                    InputMethodManager imm = (InputMethodManager) itemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mTextView, InputMethodManager.SHOW_FORCED);
                });
            }
        }
    }

    void setPresenter(ItemPresenter presenter) {
        mPresenter = presenter;
    }

    void setEditMode(boolean isEditMode) {
        if(isEditMode) {
            mReorderButton.setVisibility(View.VISIBLE);
            mDeleteButton.setVisibility(View.VISIBLE);
        } else {
            mReorderButton.setVisibility(View.GONE);
            mDeleteButton.setVisibility(View.GONE);
        }
    }

    ItemPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        mPresenter.create();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        mPresenter.destroy();
    }
}
