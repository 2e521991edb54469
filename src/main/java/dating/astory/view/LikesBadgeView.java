/*
 * The ChatsBadgeView counter badge with its own default style, likesBadgeStyle, applied when it is
 * built from XML with two arguments.
 */
package dating.astory.view;

import android.content.Context;
import android.util.AttributeSet;

import dating.astory.R;

public class LikesBadgeView extends ChatsBadgeView {
    public LikesBadgeView(Context context) {
        super(context);
    }

    public LikesBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.likesBadgeStyle);
    }

    public LikesBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
