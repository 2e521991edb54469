/*
 * Contract a story screen implements so a presenter can hand it the story list, the current
 * position or one story.
 */
package dating.astory.ui.viewer;

import dating.astory.model.post.ViewerStory;
import dating.astory.ui.common.RequestView;

import java.util.List;

public interface StoryView extends RequestView {
    void setItems(List<ViewerStory> stories);
    void setCurrentPosition(int position);
    void setCurrentItem(ViewerStory story);
}
