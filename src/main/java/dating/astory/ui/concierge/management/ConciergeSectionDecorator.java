package dating.astory.ui.concierge.management;

import dating.astory.view.recycler.DividerItemDecorator;

/**
 * Divider line of the given height and colour between consecutive concierge sections.
 */
public class ConciergeSectionDecorator extends DividerItemDecorator {

    public ConciergeSectionDecorator(int dividerHeight, int dividerColor) {
        super(dividerHeight, dividerColor);
    }
}
