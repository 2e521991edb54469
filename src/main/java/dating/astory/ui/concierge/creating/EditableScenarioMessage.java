/*
 * Mutable wrapper around a scenario message that keeps its type fixed, lets its text be edited in
 * place and flags a freshly added entry; immutable() converts it back to a ScenarioMessage.
 */
package dating.astory.ui.concierge.creating;

import dating.astory.model.post.ScenarioMessage;

public class EditableScenarioMessage {
    private final String mType;
    private CharSequence mText;
    /**
     * Starts false in both constructors, and only setNew changes it.
     */
    private boolean mIsNew;

    /**
     * The text stays null until setText is called.
     */
    public EditableScenarioMessage(String type) {
        mType = type;
    }

    public EditableScenarioMessage(ScenarioMessage message) {
        mType = message.getType();
        mText = message.getText();
    }

    public String getType() {
        return mType;
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(CharSequence text) {
        mText = text;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setNew(boolean isNew) {
        mIsNew = isNew;
    }

    /**
     * String.valueOf turns a null text into the string "null", so an entry that never got text
     * converts to that.
     */
    public ScenarioMessage immutable() {
        return new ScenarioMessage(String.valueOf(mText), mType);
    }
}
