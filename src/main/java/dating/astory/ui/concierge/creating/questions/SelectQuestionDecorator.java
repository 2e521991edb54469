package dating.astory.ui.concierge.creating.questions;

import dating.astory.view.recycler.DividerItemDecorator;

/**
 * Divider line of the given height and colour between consecutive questions.
 */
public class SelectQuestionDecorator extends DividerItemDecorator {

    public SelectQuestionDecorator(int dividerHeight, int dividerColor) {
        super(dividerHeight, dividerColor);
    }
}
