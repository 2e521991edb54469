/*
 * Read-only list showing all text messages followed by all question messages. It holds the two
 * lists passed in rather than copies, so changes to them show through.
 */
package dating.astory.ui.concierge.creating;

import java.util.AbstractList;
import java.util.List;

public class ScenarioList extends AbstractList<EditableScenarioMessage> {
    private final List<EditableScenarioMessage> mTextMessages;
    private final List<EditableScenarioMessage> mQuestionMessages;

    public ScenarioList(List<EditableScenarioMessage> textMessages, List<EditableScenarioMessage> questionMessages) {
        mTextMessages = textMessages;
        mQuestionMessages = questionMessages;
    }

    @Override
    public EditableScenarioMessage get(int index) {
        // With 2 texts and 3 questions, index 3 is not below 2, so it maps to questions.get(3 -
        // 2), which is questions.get(1).
        return index < mTextMessages.size() ? mTextMessages.get(index) : mQuestionMessages.get(index - mTextMessages.size());
    }

    @Override
    public int size() {
        return mTextMessages.size() + mQuestionMessages.size();
    }

    public int getPositionInGroup(int index) {
        // Gives the index within its own group: with 2 texts, indices 1 and 3 both give 1.
        return index >= mTextMessages.size() ? index - mTextMessages.size() : index;
    }
}
