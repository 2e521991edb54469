package dating.astory.ui.concierge.creating.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Lets a view holder ask its owner to begin a drag manually.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
