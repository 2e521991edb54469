/*
 * Converts a fill level from 0 to 30 into the pixel height of the fill line above the bar's
 * bottom. The bar and the text label share it, so both agree on where the line is.
 */
package dating.astory.ui.home.feed.likes;

import android.content.res.Resources;

import dating.astory.R;

class LovemeterPositioning {

    private static final int FILL_MAX = 30;

    private int mBarHeight;
    private int mTopOffset;
    private int mBottomOffset;
    private int mOffset10;
    private int mOffset20;

    LovemeterPositioning(Resources res) {
        mTopOffset = res.getDimensionPixelSize(R.dimen.lovemeter_padding_top);
        mBottomOffset = res.getDimensionPixelSize(R.dimen.lovemeter_padding_bottom);
        mOffset10 = res.getDimensionPixelSize(R.dimen.lovemeter_10_offset);
        mOffset20 = res.getDimensionPixelSize(R.dimen.lovemeter_20_offset);
        mBarHeight = res.getDimensionPixelSize(R.dimen.lovemeter_bar_height);
    }

    int getBottomOffset(int fill) {
        int barHeight = mBarHeight - mTopOffset - mBottomOffset;
        // Multiplying before dividing keeps integer precision. Example: a 330 px bar with 10 px
        // top and 20 px bottom padding has 300 usable px, and fill 15 gives 20 + 150 = 170.
        int filledHeight = mBottomOffset + barHeight * fill / FILL_MAX;

        // The test is strictly greater, so fill 10 gets no mOffset10 but fill 11 does; 20 and
        // mOffset20 work the same way.
        if (fill > FILL_MAX / 3) {
            filledHeight += mOffset10;
        }

        if (fill > FILL_MAX * 2 / 3) {
            filledHeight += mOffset20;
        }

        return filledHeight;
    }
}
