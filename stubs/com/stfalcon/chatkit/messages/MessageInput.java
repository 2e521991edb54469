// Stand-in for the chatkit library (com.stfalcon.chatkit), which no registry serves. Written from
// the app's callers (ui/chat/ChatActivity, ChatViewHolder), with only the members they use. Its
// views are built in code, as the stand-in has no resources of its own.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Message entry: a text field and a send button. The button is enabled while the field holds
 * more than blanks; pressing it submits the text to the InputListener, and the field is emptied
 * when the listener accepts it.
 */
public class MessageInput extends LinearLayout {

    private static final int MAX_LINES = 5;
    private static final int PADDING_DP = 8;

    private EditText inputEditText;
    private ImageButton sendButton;
    private InputListener inputListener;
    /** Set while the field is emptied after a submit, which is no typing of the user's. */
    private boolean clearingInput;

    public MessageInput(Context context) {
        super(context);
        init(context);
    }

    public MessageInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        inputEditText = new EditText(context);
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputEditText.setMaxLines(MAX_LINES);
        addView(inputEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        sendButton = new ImageButton(context);
        sendButton.setImageResource(android.R.drawable.ic_menu_send);
        sendButton.setBackgroundColor(0);
        sendButton.setContentDescription("Send");
        sendButton.setEnabled(false);
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendButton.setEnabled(TextUtils.getTrimmedLength(s) > 0);
                if (!clearingInput && inputListener != null) {
                    inputListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton.setOnClickListener(v -> submit());
    }

    private void submit() {
        CharSequence input = inputEditText.getText();
        if (TextUtils.getTrimmedLength(input) == 0) {
            return;
        }
        if (inputListener != null && inputListener.onSubmit(input)) {
            clearingInput = true;
            inputEditText.setText("");
            clearingInput = false;
        }
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Receives what the user enters.
     */
    public interface InputListener {

        /**
         * The user pressed send with this text. Return true to accept it (the field is emptied),
         * false to keep it in the field.
         */
        boolean onSubmit(CharSequence input);

        /**
         * The user changed the text in the field.
         */
        void onTextChanged(CharSequence input);
    }
}
