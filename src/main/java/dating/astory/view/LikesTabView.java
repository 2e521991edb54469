/*
 * A tab label made of a title and a count, where the count can carry a highlighted increment. Both
 * children are looked up by id in onFinishInflate, so setTitle and setCount work only after
 * inflation. Measuring overrides the width offered by the parent on low-density screens.
 */
package dating.astory.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import dating.astory.R;

public class LikesTabView extends LinearLayout {

    private TextView mCountView;
    private TextView mTitleView;
    @StringRes
    private int mTitleResId;

    public LikesTabView(Context context) {
        super(context);
    }

    public LikesTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTitleView = (TextView) findViewById(R.id.title);
        mCountView = (TextView) findViewById(R.id.count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // On low-density screens each tab takes exactly a third of the screen width
        if (displayMetrics.densityDpi <= 160) {
            // On a 480-pixel-wide screen, for example, each tab is exactly 160 pixels wide
            // whatever width the parent offered; the height spec passes through unchanged.
            int deviceWidth = displayMetrics.widthPixels / 3;
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(deviceWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec
            );
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Returns the resource id last passed to setTitle, or 0 if setTitle was never called.
     */
    @StringRes
    public int getTitle() {
        return mTitleResId;
    }

    public void setTitle(@StringRes int resId) {
        mTitleResId = resId;
        mTitleView.setText(resId);
    }

    /**
     * With no new items the count shows alone, such as 12. Otherwise it reads count+newCount, such
     * as 12+3, and the span from the first plus sign to the end, here +3, is colored white.
     */
    public void setCount(int count, int newCount) {
        if (newCount == 0) {
            mCountView.setText(String.valueOf(count));
        } else {
            String name = count + "+" + newCount;
            int separatorStart = name.indexOf("+");
            SpannableString title = new SpannableString(name);
            title.setSpan(new ForegroundColorSpan(Color.WHITE), separatorStart, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCountView.setText(title);
        }
    }
}
