/*
 * Base holder for story row entries; each subclass reports its view type through getType.
 */
package dating.astory.ui.home.story;

import android.support.v7.widget.RecyclerView;
import android.view.View;

abstract class StoryViewHolder extends RecyclerView.ViewHolder {
    StoryViewHolder(View itemView) {
        super(itemView);
    }

    public abstract int getType();
}
