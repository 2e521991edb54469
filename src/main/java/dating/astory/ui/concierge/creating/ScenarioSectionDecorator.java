package dating.astory.ui.concierge.creating;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves an empty gap of the given height between consecutive rows. The last row gets none.
 */
public class ScenarioSectionDecorator extends RecyclerView.ItemDecoration {

    private final int mDividerHeight;

    public ScenarioSectionDecorator(int dividerHeight) {
        mDividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, e.g. while being removed, keep no offset.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int last = state.getItemCount() - 1;
        outRect.set(0, 0, 0, position < last ? mDividerHeight : 0);
    }
}
