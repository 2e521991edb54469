/*
 * Adds horizontal spacing around story items, giving the row's outer edges a full margin and each
 * gap between items two half margins.
 */
package dating.astory.ui.home.story;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dating.astory.R;

public class StoryItemDecoration extends RecyclerView.ItemDecoration {
    private int mItemMargin;

    public StoryItemDecoration(@NonNull Context context) {
        // Half the dimension is stored so that two neighbours' inner offsets add up to the full
        // margin. The outer edges use twice this value.
        mItemMargin = context.getResources().getDimensionPixelSize(R.dimen.home_story_item_margin) / 2;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
        int position = lm.getPosition(view);
        // Views with no adapter position leave outRect unchanged. With 3 items and a 4px half
        // margin, the offsets are 8/4, 4/4 and 4/8 (left/right). A lone item takes the position-0
        // branch: 8 left and 4 right.
        if (position != RecyclerView.NO_POSITION) {
            if (position == 0) {
                outRect.left = mItemMargin * 2;
                outRect.right = mItemMargin;
            } else if (position < parent.getAdapter().getItemCount() - 1) {
                outRect.left = mItemMargin;
                outRect.right = mItemMargin;
            } else {
                outRect.left = mItemMargin;
                outRect.right = mItemMargin * 2;
            }
        }
    }
}
