/*
 * Callbacks the feed presenter uses to push items and the loading, refreshing, empty and history
 * states into the screen.
 */
package dating.astory.ui.home.feed;

import java.util.List;

public interface FeedView {

    void setItems(List<HomeItem> items);

    void setFeedLoading(boolean loading);

    void setFeedRefresh(boolean refresh);

    void setHistoryVisibility(boolean visible);

    void refreshFeed();

    void setFeedEmpty(boolean isEmpty);
}
