/*
 * Home feed entry with no data that always reports FeedAdapter.VIEW_TYPE_QUESTION as its view
 * type.
 */
package dating.astory.model.promo;

import dating.astory.ui.home.feed.FeedAdapter;
import dating.astory.ui.home.feed.HomeItem;

/**
 * Dummy item
 */
public class QuestionItem implements HomeItem {

    @Override
    public int getViewType() {
        return FeedAdapter.VIEW_TYPE_QUESTION;
    }
}
