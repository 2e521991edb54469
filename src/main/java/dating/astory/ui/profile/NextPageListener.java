package dating.astory.ui.profile;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Asks for the next page when the end of a list comes near: the last item is in view and less
 * than one list height of it is left below the visible area. The last item may be a tall section
 * holding a nested, non-scrolling list of posts, so both the item count and the height of the
 * last item count as the list's length. It asks once per length: only after the list has changed
 * can the end trigger another request.
 */
public class NextPageListener extends RecyclerView.OnScrollListener {

    public interface OnLoadNextPageListener {
        void onLoadNextPage();
    }

    private OnLoadNextPageListener mOnLoadNextPageListener;

    private int mRequestedForCount = -1;
    private int mRequestedForLastHeight = -1;

    public void setOnLoadNextPageListener(OnLoadNextPageListener listener) {
        mOnLoadNextPageListener = listener;
    }

    public void attachToRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(this);
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only a scroll towards the end counts; layout passes report dy == 0.
        if (dy > 0) {
            checkForNextPage(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkForNextPage(recyclerView);
        }
    }

    private void checkForNextPage(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (mOnLoadNextPageListener == null || layoutManager == null || adapter == null) {
            return;
        }

        int count = adapter.getItemCount();
        int childCount = layoutManager.getChildCount();
        if (count == 0 || childCount == 0) {
            return;
        }

        // The last attached child is the lowest one laid out; it must be the adapter's last item.
        View lastChild = layoutManager.getChildAt(childCount - 1);
        if (lastChild == null || layoutManager.getPosition(lastChild) != count - 1) {
            return;
        }

        int listBottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        int leftBelow = layoutManager.getDecoratedBottom(lastChild) - listBottom;
        if (leftBelow > recyclerView.getHeight()) {
            return;
        }

        int lastHeight = lastChild.getHeight();
        if (count != mRequestedForCount || lastHeight != mRequestedForLastHeight) {
            mRequestedForCount = count;
            mRequestedForLastHeight = lastHeight;
            mOnLoadNextPageListener.onLoadNextPage();
        }
    }
}
