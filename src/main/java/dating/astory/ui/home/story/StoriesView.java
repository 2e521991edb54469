/*
 * Operations the stories presenter needs from its screen: context, adapter installation, refresh
 * and scrolling.
 */
package dating.astory.ui.home.story;

import android.content.Context;
import android.support.annotation.NonNull;

public interface StoriesView {
    @NonNull
    Context getContext();
    void setStoriesAdapter(@NonNull StoriesAdapter adapter);
    void updateStories();
    void scrollToUnread(int position);
}
