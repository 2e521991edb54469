package dating.astory.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * EditText that reports when the user closes the soft keyboard with the back key, which an
 * EditText otherwise does not tell anyone about.
 */
public class CustomEditText extends AppCompatEditText {

    public interface OnKeyboardHiddenListener {
        void onKeyboardHidden();
    }

    private OnKeyboardHiddenListener mOnKeyboardHiddenListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomTextView.applyTypefaceAttribute(this, attrs, android.R.attr.editTextStyle);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomTextView.applyTypefaceAttribute(this, attrs, defStyleAttr);
    }

    public void setOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        mOnKeyboardHiddenListener = listener;
    }

    /**
     * Back while the keyboard is up reaches this view before the IME closes the keyboard. The
     * event is not consumed, so the keyboard still closes.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mOnKeyboardHiddenListener != null) {
            mOnKeyboardHiddenListener.onKeyboardHidden();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
