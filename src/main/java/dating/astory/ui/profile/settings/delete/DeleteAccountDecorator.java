/*
 * Spaces and divides the deletion list. getItemOffsets gives the header and the footer mOffsetTop
 * above and mOffsetBottom below. It treats the reason rows as one block: the first reason gets a
 * top offset and the last reason a bottom offset. onDrawOver paints a divider of mDividerHeight in
 * dividerColor below the header and below the last reason, across the parent's padded width.
 */
package dating.astory.ui.profile.settings.delete;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dating.astory.R;

class DeleteAccountDecorator extends RecyclerView.ItemDecoration {
    private int mDividerHeight;
    private int mOffsetTop;
    private int mOffsetBottom;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    DeleteAccountDecorator(Context context) {
        Resources resources = context.getResources();
        int color = ResourcesCompat.getColor(resources, R.color.dividerColor, context.getTheme());
        int height = resources.getDimensionPixelSize(R.dimen.recyclerView_dividerHeight);
        mOffsetTop = resources.getDimensionPixelSize(R.dimen.deleteAccount_offsetTop);
        mOffsetBottom = resources.getDimensionPixelSize(R.dimen.deleteAccount_offsetBottom);
        mPaint.setColor(color);
        mDividerHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // Views with no adapter position, such as those not yet laid out or being removed, get no
        // offsets set here.
        int position = parent.getChildAdapterPosition(view);
        // Skip views that have no adapter position
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        int last = parent.getAdapter().getItemCount() - 1;
        // Example with 3 reasons: last is 4, so positions 0 and 4 match here, position 1 takes the
        // top offset, position 3 the bottom offset and position 2 none. With a single reason,
        // position 1 matches the next check first and gets only the top offset.
        if (position == last || position == 0) {
            outRect.set(0, mOffsetTop, 0, mOffsetBottom);
        } else {
            if (position == 1) {
                outRect.set(0, mOffsetTop, 0, 0);
            } else if (position == last - 1) {
                outRect.set(0, 0, 0, mOffsetBottom);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int dividerLeft = parent.getPaddingLeft();
        int dividerRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Nothing is drawn when no children are attached.
        if (childCount < 1) return;

        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            int itemsCount = parent.getAdapter().getItemCount();
            int adapterPosition = parent.getChildAdapterPosition(child);
            // Adapter positions 0 and itemsCount - 2 are the header and the last reason, so these
            // are the only rows that get a divider below them.
            if (adapterPosition == 0 || adapterPosition == itemsCount - 2) {
                // The divider starts mOffsetBottom below the child, past its bottom gap; for
                // example, a bottom of 300 px with an offset of 24 and a height of 2 fills 324 to
                // 326.
                int dividerTop = child.getBottom() + mOffsetBottom;
                int dividerBottom = dividerTop + mDividerHeight;

                c.drawRect(dividerLeft,
                        dividerTop,
                        dividerRight,
                        dividerBottom,
                        mPaint);
            }
        }
    }
}
